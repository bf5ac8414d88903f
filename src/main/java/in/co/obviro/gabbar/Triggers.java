/*
 * Numbers every trigger as consecutive ints from 0 to 44. The ids cover pre-intro and intro, five
 * default animations at 2 to 6, taps on face, body and foot with intense variants, tickle, shake,
 * flip and rotate gestures, five static entries, digest and news. Two arrays group ids for random
 * wait animations and for static play buttons. MAX_TRIGGER_INDEX is the last id, so a table
 * indexed by trigger id needs 45 slots.
 */
package in.co.obviro.gabbar;

public class Triggers {
        public static final int TRIGGER_INDEX_PRE_INTRO = 0;
        public static final int TRIGGER_INDEX_INTRO = 1;

        public static final int TRIGGER_INDEX_DEFAULT_ANIMATION_1 = 2;
        public static final int TRIGGER_INDEX_DEFAULT_ANIMATION_2 = 3;
        public static final int TRIGGER_INDEX_DEFAULT_ANIMATION_3 = 4;
        public static final int TRIGGER_INDEX_DEFAULT_ANIMATION_4 = 5;
        public static final int TRIGGER_INDEX_DEFAULT_ANIMATION_5 = 6;

        /**
         * Each tapped location pairs a light id with its intense variant at the next number, for
         * example face left at 7 and 8.
         */
        public static final int TRIGGER_INDEX_TAP_FACE_LEFT = 7;
        public static final int TRIGGER_INDEX_TAP_FACE_LEFT_INTENSE = 8;
        public static final int TRIGGER_INDEX_TAP_FACE_RIGHT = 9;
        public static final int TRIGGER_INDEX_TAP_FACE_RIGHT_INTENSE = 10;
        public static final int TRIGGER_INDEX_TAP_FACE_CENTRE = 11;
        public static final int TRIGGER_INDEX_TAP_FACE_CENTRE_INTENSE = 12;
        public static final int TRIGGER_INDEX_TAP_BODY_LEFT = 13;
        public static final int TRIGGER_INDEX_TAP_BODY_LEFT_INTENSE = 14;
        public static final int TRIGGER_INDEX_TAP_BODY_RIGHT = 15;
        public static final int TRIGGER_INDEX_TAP_BODY_RIGHT_INTENSE = 16;
        public static final int TRIGGER_INDEX_TAP_BODY_CENTRE = 17;
        public static final int TRIGGER_INDEX_TAP_BODY_CENTRE_INTENSE = 18;

        public static final int TRIGGER_INDEX_TAP_FOOT_LEFT = 19;
        public static final int TRIGGER_INDEX_TAP_FOOT_LEFT_INTENSE = 20;
        public static final int TRIGGER_INDEX_TAP_FOOT_RIGHT = 21;
        public static final int TRIGGER_INDEX_TAP_FOOT_RIGHT_INTENSE = 22;
        public static final int TRIGGER_INDEX_TAP_FOOT_CENTRE = 23;
        public static final int TRIGGER_INDEX_TAP_FEET_CENTRE_INTENSE = 24;

        public static final int TRIGGER_INDEX_TICKLE_LIGHT = 25;
        public static final int TRIGGER_INDEX_TICKLE_INTENSE = 26;

        public static final int TRIGGER_INDEX_SHAKE_LIGHT = 27;
        public static final int TRIGGER_INDEX_SHAKE_INTENSE = 28;
        /**
         * Flip and rotate each add a back-up id after their light and intense ids; rotate left,
         * for example, uses 32, 33 and then 34.
         */
        public static final int TRIGGER_INDEX_FLIP_DOWN = 29;
        public static final int TRIGGER_INDEX_FLIP_DOWN_INTENSE = 30;
        public static final int TRIGGER_INDEX_FLIP_BACK_UP = 31;

        public static final int TRIGGER_INDEX_ROTATE_LEFT = 32;
        public static final int TRIGGER_INDEX_ROTATE_LEFT_INTENSE = 33;
        public static final int TRIGGER_INDEX_ROTATE_BACK_UP_FROM_LEFT = 34;
        public static final int TRIGGER_INDEX_ROTATE_RIGHT = 35;
        public static final int TRIGGER_INDEX_ROTATE_RIGHT_INTENSE = 36;
        public static final int TRIGGER_INDEX_ROTATE_BACK_UP_FROM_RIGHT = 37;

        //Must match RandomTriggerIdGenerator.defaultAnimationTriggerIds
        public static final int[] RANDOM_WAIT_ANIMATION_TRIGGER_IDS = new int[] {TRIGGER_INDEX_DEFAULT_ANIMATION_1, TRIGGER_INDEX_DEFAULT_ANIMATION_2, TRIGGER_INDEX_DEFAULT_ANIMATION_3, TRIGGER_INDEX_DEFAULT_ANIMATION_4, TRIGGER_INDEX_DEFAULT_ANIMATION_5};

        /**
         * The STATIC constants declared below are compile-time constants, so this array holds 27,
         * 38, 39 and 42, leaving out static 3 and 4.
         */
        public static final int[] STATIC_PLAY_BUTTONS_TRIGGER_IDS = new int[] {TRIGGER_INDEX_SHAKE_LIGHT, Triggers.TRIGGER_INDEX_STATIC_1, Triggers.TRIGGER_INDEX_STATIC_2, Triggers.TRIGGER_INDEX_STATIC_5};

        /**
         * Equals the count of default animations, ids 2 to 6, and the length of
         * RANDOM_WAIT_ANIMATION_TRIGGER_IDS.
         */
        public static final int MAX_RANDOM_TRIGGER_INDEX = 5;
        public static final int TRIGGER_INDEX_STATIC_1 = 38;
        public static final int TRIGGER_INDEX_STATIC_2 = 39;
        public static final int TRIGGER_INDEX_STATIC_3 = 40;
        public static final int TRIGGER_INDEX_STATIC_4 = 41;
        public static final int TRIGGER_INDEX_STATIC_5 = 42;
        public static final int TRIGGER_INDEX_DIGEST = 43;
        public static final int TRIGGER_INDEX_NEWS = 44;
    public static final int MAX_TRIGGER_INDEX = TRIGGER_INDEX_NEWS;
}
