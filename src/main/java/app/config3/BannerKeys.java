/*
 * Holds the string key that marks banner entries by type, plus one shared instance.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

public final class BannerKeys {
    public static final String typeBanner = "type_banner"; //各类型banner标识

    @NotNull
    public static final BannerKeys INSTANCE = new BannerKeys();
}
