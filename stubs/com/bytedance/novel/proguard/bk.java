// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.bk: the reader's bookshelf manager (only created by the app).
package com.bytedance.novel.proguard;

public class bk {
}
