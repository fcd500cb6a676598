/*
 * Empty ILuckyCatToBKeyConfig implementation that adds no members or overrides of its own.
 */
package unnamed;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

public class LuckyCatKeyConfig implements ILuckyCatToBKeyConfig {
}
