// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.cd: the reader's page dispatcher (only created by the app).
package com.bytedance.novel.proguard;

public class cd {
}
