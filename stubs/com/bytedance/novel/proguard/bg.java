// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.bg: the reader's thread manager (only created by the app).
package com.bytedance.novel.proguard;

public class bg {
}
