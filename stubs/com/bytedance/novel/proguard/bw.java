// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.bw: the reader's storage manager (only created by the app).
package com.bytedance.novel.proguard;

public class bw {
}
