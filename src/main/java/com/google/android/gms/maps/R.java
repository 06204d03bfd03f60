package com.google.android.gms.maps;

public final class R {
    private R() {}

    public static final class attr {
        public static final int ambientEnabled = 2130968631;
        public static final int backgroundColor = 2130968659;
        public static final int cameraBearing = 2130968747;
        public static final int cameraMaxZoomPreference = 2130968748;
        public static final int cameraMinZoomPreference = 2130968749;
        public static final int cameraTargetLat = 2130968750;
        public static final int cameraTargetLng = 2130968751;
        public static final int cameraTilt = 2130968752;
        public static final int cameraZoom = 2130968753;
        public static final int latLngBoundsNorthEastLatitude = 2130969255;
        public static final int latLngBoundsNorthEastLongitude = 2130969256;
        public static final int latLngBoundsSouthWestLatitude = 2130969257;
        public static final int latLngBoundsSouthWestLongitude = 2130969258;
        public static final int liteMode = 2130969357;
        public static final int mapId = 2130969383;
        public static final int mapType = 2130969384;
        public static final int uiCompass = 2130970014;
        public static final int uiMapToolbar = 2130970015;
        public static final int uiRotateGestures = 2130970016;
        public static final int uiScrollGestures = 2130970017;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970018;
        public static final int uiTiltGestures = 2130970019;
        public static final int uiZoomControls = 2130970020;
        public static final int uiZoomGestures = 2130970021;
        public static final int useViewLifecycle = 2130970026;
        public static final int zOrderOnTop = 2130970058;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362162;
        public static final int none = 2131362335;
        public static final int normal = 2131362336;
        public static final int satellite = 2131362427;
        public static final int terrain = 2131362529;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing;
        public static final int MapAttrs_cameraMaxZoomPreference;
        public static final int MapAttrs_cameraMinZoomPreference;
        public static final int MapAttrs_cameraTargetLat;
        public static final int MapAttrs_cameraTargetLng;
        public static final int MapAttrs_cameraTilt;
        public static final int MapAttrs_cameraZoom;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude;
        public static final int MapAttrs_liteMode;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType;
        public static final int MapAttrs_uiCompass;
        public static final int MapAttrs_uiMapToolbar;
        public static final int MapAttrs_uiRotateGestures;
        public static final int MapAttrs_uiScrollGestures;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom;
        public static final int MapAttrs_uiTiltGestures;
        public static final int MapAttrs_uiZoomControls;
        public static final int MapAttrs_uiZoomGestures;
        public static final int MapAttrs_useViewLifecycle;
        public static final int MapAttrs_zOrderOnTop;
        public static final int[] MapAttrs;

        static {
            MapAttrs_ambientEnabled = 0;
            MapAttrs_cameraBearing = 2;
            MapAttrs_cameraMaxZoomPreference = 3;
            MapAttrs_cameraMinZoomPreference = 4;
            MapAttrs_cameraTargetLat = 5;
            MapAttrs_cameraTargetLng = 6;
            MapAttrs_cameraTilt = 7;
            MapAttrs_cameraZoom = 8;
            MapAttrs_latLngBoundsNorthEastLatitude = 9;
            MapAttrs_latLngBoundsNorthEastLongitude = 10;
            MapAttrs_latLngBoundsSouthWestLatitude = 11;
            MapAttrs_latLngBoundsSouthWestLongitude = 12;
            MapAttrs_liteMode = 13;
            MapAttrs_mapType = 15;
            MapAttrs_uiCompass = 16;
            MapAttrs_uiMapToolbar = 17;
            MapAttrs_uiRotateGestures = 18;
            MapAttrs_uiScrollGestures = 19;
            MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
            MapAttrs_uiTiltGestures = 21;
            MapAttrs_uiZoomControls = 22;
            MapAttrs_uiZoomGestures = 23;
            MapAttrs_useViewLifecycle = 24;
            MapAttrs_zOrderOnTop = 25;
            MapAttrs = new int[]{2130968631, 2130968659, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130969255, 2130969256, 2130969257, 2130969258, 2130969357, 2130969383, 2130969384, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970026, 2130970058};
        }

        private styleable() {
        }
    }
}
