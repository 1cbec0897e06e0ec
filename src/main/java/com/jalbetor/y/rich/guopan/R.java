package com.jalbetor.y.rich.guopan;

public final class R
{
    public static final class color
    {
        public static final int colorAccent = 2130771968;

        public static final int colorPrimary = 2130771969;

        public static final int colorPrimaryDark = 2130771970;
    }

    public static final class drawable
    {
        public static final int h5_homepage_px = 2130837504;

        public static final int icon_192x192 = 2130837505;
    }

    public static final class id
    {
        public static final int thinking_analytics_tag_view_fragment_name = 2130903040;

        public static final int thinking_analytics_tag_view_id = 2130903041;

        public static final int thinking_analytics_tag_view_ignored = 2130903042;

        public static final int thinking_analytics_tag_view_onclick_timestamp = 2130903043;

        public static final int thinking_analytics_tag_view_properties = 2130903044;

        public static final int thinking_analytics_tag_view_value = 2130903045;
    }

    public static final class string
    {
        public static final int app_name = 2130968576;
    }
}
