// Stands in for the Pangolin novel SDK's (com.bytedance.novel) data.source.DataSource: where a book
// opened through the SDK's dispatcher comes from. The app only passes it along.
package com.bytedance.novel.data.source;

public interface DataSource {
}
