// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.ct: a reader cache entry (only named by the app).
package com.bytedance.novel.proguard;

public class ct {
}
