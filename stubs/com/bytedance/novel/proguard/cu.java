// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.cu: a reader event listener (only named by the app).
package com.bytedance.novel.proguard;

public interface cu {
}
