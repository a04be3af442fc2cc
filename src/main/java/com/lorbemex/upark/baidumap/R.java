package com.lorbemex.upark.baidumap;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230743;
        public static final int activity_vertical_margin = 2131230801;
        public static final int custom_profile_image = 2131230807;
        public static final int custom_profile_padding = 2131230808;
    }

    public static final class drawable {
        public static final int ic_guide = 2130837881;
        public static final int tingchechangp = 2130838053;
        public static final int weizhi = 2130838068;
    }

    public static final class id {
        public static final int text = 2131558628;
    }

    public static final class layout {
        public static final int text_bubble = 2130903253;
    }

    public static final class string {
        public static final int action_settings = 2131165527;
        public static final int app_name = 2131165555;
        public static final int cloud_search_tips = 2131165617;
        public static final int demo_desc_basemap = 2131165634;
        public static final int demo_desc_bus = 2131165635;
        public static final int demo_desc_cloud = 2131165636;
        public static final int demo_desc_cluster = 2131165637;
        public static final int demo_desc_control = 2131165638;
        public static final int demo_desc_districsearch = 2131165639;
        public static final int demo_desc_favorite = 2131165640;
        public static final int demo_desc_geocode = 2131165641;
        public static final int demo_desc_geometry = 2131165642;
        public static final int demo_desc_heatmap = 2131165643;
        public static final int demo_desc_layers = 2131165644;
        public static final int demo_desc_location = 2131165645;
        public static final int demo_desc_map_fragment = 2131165646;
        public static final int demo_desc_multimap = 2131165647;
        public static final int demo_desc_offline = 2131165648;
        public static final int demo_desc_open_baidumap = 2131165649;
        public static final int demo_desc_opengl = 2131165650;
        public static final int demo_desc_overlay = 2131165651;
        public static final int demo_desc_poi = 2131165652;
        public static final int demo_desc_poinearbysearch = 2131165653;
        public static final int demo_desc_radar = 2131165654;
        public static final int demo_desc_route = 2131165655;
        public static final int demo_desc_share = 2131165656;
        public static final int demo_desc_texturemapview = 2131165657;
        public static final int demo_desc_tileoverlay = 2131165658;
        public static final int demo_desc_ui = 2131165659;
        public static final int demo_name_basemap = 2131165660;
        public static final int demo_name_bus = 2131165661;
        public static final int demo_name_cloud = 2131165662;
        public static final int demo_name_control = 2131165663;
        public static final int demo_name_districsearch = 2131165664;
        public static final int demo_name_favorite = 2131165665;
        public static final int demo_name_geocode = 2131165666;
        public static final int demo_name_geometry = 2131165667;
        public static final int demo_name_heatmap = 2131165668;
        public static final int demo_name_layers = 2131165669;
        public static final int demo_name_location = 2131165670;
        public static final int demo_name_map_fragment = 2131165671;
        public static final int demo_name_multimap = 2131165672;
        public static final int demo_name_offline = 2131165673;
        public static final int demo_name_open_baidumap = 2131165674;
        public static final int demo_name_opengl = 2131165675;
        public static final int demo_name_overlay = 2131165676;
        public static final int demo_name_poi = 2131165677;
        public static final int demo_name_radar = 2131165678;
        public static final int demo_name_route = 2131165679;
        public static final int demo_name_share = 2131165680;
        public static final int demo_name_tileoverlay = 2131165681;
        public static final int demo_name_ui = 2131165682;
        public static final int demo_title_basemap = 2131165683;
        public static final int demo_title_bus = 2131165684;
        public static final int demo_title_cloud = 2131165685;
        public static final int demo_title_cluster = 2131165686;
        public static final int demo_title_control = 2131165687;
        public static final int demo_title_districsearch = 2131165688;
        public static final int demo_title_favorite = 2131165689;
        public static final int demo_title_geocode = 2131165690;
        public static final int demo_title_geometry = 2131165691;
        public static final int demo_title_heatmap = 2131165692;
        public static final int demo_title_layers = 2131165693;
        public static final int demo_title_location = 2131165694;
        public static final int demo_title_map_fragment = 2131165695;
        public static final int demo_title_multimap = 2131165696;
        public static final int demo_title_offline = 2131165697;
        public static final int demo_title_open_baidumap = 2131165698;
        public static final int demo_title_opengl = 2131165699;
        public static final int demo_title_overlay = 2131165700;
        public static final int demo_title_poi = 2131165701;
        public static final int demo_title_poinearby = 2131165702;
        public static final int demo_title_radar = 2131165703;
        public static final int demo_title_route = 2131165704;
        public static final int demo_title_share = 2131165705;
        public static final int demo_title_tileoverlay = 2131165706;
        public static final int demo_title_ui = 2131165707;
        public static final int hello_world = 2131165764;
        public static final int hide_poiinfo = 2131165765;
        public static final int instruction = 2131165789;
        public static final int key_error = 2131165831;
        public static final int navi_tip = 2131165899;
        public static final int panorama_geo_tips = 2131165914;
        public static final int panorama_poi_tips = 2131165915;
        public static final int panorama_tips = 2131165916;
        public static final int share_tip = 2131166047;
        public static final int texturemap_hint = 2131166086;
        public static final int tileoverlay_offline = 2131166092;
        public static final int tileoverlay_online = 2131166093;
        public static final int tileoverlay_online_urlhint = 2131166094;
        public static final int title_activity_cloud_search_demo = 2131166187;
        public static final int title_activity_clustering_demo = 2131166188;
        public static final int title_activity_marker_cluster_demo = 2131166189;
        public static final int title_activity_panorama_activity_main = 2131166190;
        public static final int title_activity_panorama_demo = 2131166191;
        public static final int title_activity_panorama_geo_selector = 2131166192;
        public static final int title_activity_panorama_poi_selector = 2131166193;
        public static final int title_activity_poi_near_by_search_demo = 2131166194;
        public static final int title_activity_texture_map_view_demo = 2131166195;
        public static final int title_markercluster_desc = 2131166196;
    }

    public static final class style {
        public static final int Bubble_TextAppearance_Dark = 2131296485;
        public static final int Bubble_TextAppearance_Light = 2131296486;
        public static final int ClusterIcon_TextAppearance = 2131296487;
    }
}
