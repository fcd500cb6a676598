// Stands in for the LuckyCat (com.bytedance.ug) SDK's ILuckyCatToBKeyConfig: the key config a host app
// supplies; the app's LuckyCatKeyConfig implements it and declares nothing, so it has no members.
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBKeyConfig {
}
