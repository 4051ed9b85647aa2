/*
 * Maps object and resource names to fixed integer identifiers, grouped first by object and then by
 * layout version. Each outer nested class holds one OBJECT_ID. Each version class under it, such
 * as v1_0 or v2_1, holds RESOURCE_ constants that give the resource numbers for that version's
 * layout. Callers pick an object group, then the version class that matches the data they handle,
 * and read the constants statically; there are no methods, instances or mutable state. The same
 * name can carry a different number in another version of the same object, so constants from one
 * version class must not be used to read data laid out by another.
 */
package com.ralravo.dss.husqiot.common.happ;

/**
 * Every value here is a compile-time int constant, so javac copies it into each class that reads
 * it. After changing a number, recompile every caller, or the old number stays in use there. The
 * constants can also serve as switch case labels. Inside any one version class no two constants
 * share a number, so a switch over a single version's resources has no clashing cases. A switch
 * that mixes versions can clash: SensorLog.v1_0 and v2_0 both use 1, for different names.
 */
public final class HappConstants {

    /**
     * Session records in four layouts. The object number is the same as EngineSession's, so the
     * number alone does not tell the layouts apart, and the caller must choose the right version
     * class itself. EngineSession.v1_0 covers only resources 0 to 9, while every DeviceSession
     * version goes up to at least 16.
     */
    public final class DeviceSession {
        public static final int OBJECT_ID = 27004;

        /**
         * v2_0 and v3_0 declare the same names with the same numbers, 0 to 16. Code written
         * against one reads data in the other layout unchanged.
         */
        public class v2_0 {
            public static final int RESOURCE_SESSION_START_TIME = 0;
            public static final int RESOURCE_SESSION_END_TIME = 1;
            public static final int RESOURCE_ENGINE_RUNNING_TIME = 2;
            public static final int RESOURCE_NUMBER_OF_ENGINE_STARTS = 3;
            public static final int RESOURCE_NUMBER_OF_FAILED_START_ATTEMPTS = 4;
            public static final int RESOURCE_CUT_OUT_CYCLES = 5;
            public static final int RESOURCE_HISTOGRAMS = 6;
            public static final int RESOURCE_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_SESSION_START_RUNNING_TIME = 8;
            public static final int RESOURCE_SESSION_END_RUNNING_TIME = 9;
            public static final int RESOURCE_SESSION_CHAIN_ID = 10;
            public static final int RESOURCE_SESSION_SEQUENCE_NUMBER = 11;
            public static final int RESOURCE_LAST_IN_SESSION_CHAIN = 12;
            public static final int RESOURCE_OPT_RSSI_DATA = 13;
            public static final int RESOURCE_DETERMINED_OPT_ID = 14;
            public static final int RESOURCE_USAGE_RUNNING_TIME = 15;
            public static final int RESOURCE_CONSUMED_ENERGY = 16;
        }

        /**
         * Identical in content to v2_0. Only the class name differs, so switching a caller between
         * them changes nothing at run time.
         */
        public class v3_0 {
            public static final int RESOURCE_SESSION_START_TIME = 0;
            public static final int RESOURCE_SESSION_END_TIME = 1;
            public static final int RESOURCE_ENGINE_RUNNING_TIME = 2;
            public static final int RESOURCE_NUMBER_OF_ENGINE_STARTS = 3;
            public static final int RESOURCE_NUMBER_OF_FAILED_START_ATTEMPTS = 4;
            public static final int RESOURCE_CUT_OUT_CYCLES = 5;
            public static final int RESOURCE_HISTOGRAMS = 6;
            public static final int RESOURCE_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_SESSION_START_RUNNING_TIME = 8;
            public static final int RESOURCE_SESSION_END_RUNNING_TIME = 9;
            public static final int RESOURCE_SESSION_CHAIN_ID = 10;
            public static final int RESOURCE_SESSION_SEQUENCE_NUMBER = 11;
            public static final int RESOURCE_LAST_IN_SESSION_CHAIN = 12;
            public static final int RESOURCE_OPT_RSSI_DATA = 13;
            public static final int RESOURCE_DETERMINED_OPT_ID = 14;
            public static final int RESOURCE_USAGE_RUNNING_TIME = 15;
            public static final int RESOURCE_CONSUMED_ENERGY = 16;
        }

        /**
         * From v4_0 the names at 2 and 3 say MOTOR instead of ENGINE, but the numbers stay 2 and
         * 3. A caller moving from v3_0 to v4_0 must change its source to the new names, while the
         * values it reads stay the same.
         */
        public class v4_0 {
            public static final int RESOURCE_SESSION_START_TIME = 0;
            public static final int RESOURCE_SESSION_END_TIME = 1;
            public static final int RESOURCE_MOTOR_RUNNING_TIME = 2;
            public static final int RESOURCE_NUMBER_OF_MOTOR_STARTS = 3;
            public static final int RESOURCE_NUMBER_OF_FAILED_START_ATTEMPTS = 4;
            public static final int RESOURCE_CUT_OUT_CYCLES = 5;
            public static final int RESOURCE_HISTOGRAMS = 6;
            public static final int RESOURCE_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_SESSION_START_RUNNING_TIME = 8;
            public static final int RESOURCE_SESSION_END_RUNNING_TIME = 9;
            public static final int RESOURCE_SESSION_CHAIN_ID = 10;
            public static final int RESOURCE_SESSION_SEQUENCE_NUMBER = 11;
            public static final int RESOURCE_LAST_IN_SESSION_CHAIN = 12;
            public static final int RESOURCE_OPT_RSSI_DATA = 13;
            public static final int RESOURCE_DETERMINED_OPT_ID = 14;
            public static final int RESOURCE_USAGE_RUNNING_TIME = 15;
            public static final int RESOURCE_CONSUMED_ENERGY = 16;
        }

        /**
         * v4_1 keeps all of v4_0, numbers 0 to 16 under the same names, and appends two resources,
         * so v4_0 constants remain valid against v4_1 data.
         */
        public class v4_1 {
            public static final int RESOURCE_SESSION_START_TIME = 0;
            public static final int RESOURCE_SESSION_END_TIME = 1;
            public static final int RESOURCE_MOTOR_RUNNING_TIME = 2;
            public static final int RESOURCE_NUMBER_OF_MOTOR_STARTS = 3;
            public static final int RESOURCE_NUMBER_OF_FAILED_START_ATTEMPTS = 4;
            public static final int RESOURCE_CUT_OUT_CYCLES = 5;
            public static final int RESOURCE_HISTOGRAMS = 6;
            public static final int RESOURCE_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_SESSION_START_RUNNING_TIME = 8;
            public static final int RESOURCE_SESSION_END_RUNNING_TIME = 9;
            public static final int RESOURCE_SESSION_CHAIN_ID = 10;
            public static final int RESOURCE_SESSION_SEQUENCE_NUMBER = 11;
            public static final int RESOURCE_LAST_IN_SESSION_CHAIN = 12;
            public static final int RESOURCE_OPT_RSSI_DATA = 13;
            public static final int RESOURCE_DETERMINED_OPT_ID = 14;
            public static final int RESOURCE_USAGE_RUNNING_TIME = 15;
            public static final int RESOURCE_CONSUMED_ENERGY = 16;
            /**
             * Counter.v1_0 has the same two names with the numbers 0 and 1. Counter constants
             * cannot stand in for these session resources, and the reverse holds as well.
             */
            public static final int RESOURCE_COUNTER_TYPE = 17;
            public static final int RESOURCE_COUNTER_VALUE = 18;
        }
    }

    /**
     * Holds a single layout with resources 0 to 9. Its numbers and names for 0 to 9 match
     * DeviceSession.v2_0, which then adds 10 to 16.
     */
    public final class EngineSession {
        public static final int OBJECT_ID = 27004;

        public class v1_0 {

            /**
             * Repeats the outer OBJECT_ID inside the version class, so EngineSession.OBJECT_ID and
             * EngineSession.v1_0.OBJECT_ID both give 27004. Inside v1_0 the simple name OBJECT_ID
             * refers to this field, which hides the outer one. If you change one of the two, the
             * other does not follow.
             */
            public static final int OBJECT_ID = 27004;

            public static final int RESOURCE_SESSION_START_TIME = 0;
            public static final int RESOURCE_SESSION_END_TIME = 1;
            public static final int RESOURCE_ENGINE_RUNNING_TIME = 2;
            public static final int RESOURCE_NUMBER_OF_ENGINE_STARTS = 3;
            public static final int RESOURCE_NUMBER_OF_FAILED_START_ATTEMPTS = 4;
            public static final int RESOURCE_CUT_OUT_CYCLES = 5;
            public static final int RESOURCE_HISTOGRAMS = 6;
            public static final int RESOURCE_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_SESSION_START_RUNNING_TIME = 8;
            public static final int RESOURCE_SESSION_END_RUNNING_TIME = 9;
        }
    }

    /**
     * Sensor log object in three layouts. v1_0 and v2_0 use different numbers for most shared
     * names, so a caller has to know which layout it is reading before any lookup.
     */
    public class SensorLog {
        public static final int OBJECT_ID = 27006;

        public class v1_0 {
            /**
             * In v1_0 the thresholds sit at 1 and 2, PURGE at 3 and LAST_ITEM_VALUE at 6. In v2_0
             * the same value is at 7. For example, reading index 6 with v2_0 constants yields
             * LAST_ITEM_DEVICE_RUNNING_TIME rather than the item value.
             */
            public static final int RESOURCE_LOG_ITEMS = 0;
            public static final int RESOURCE_UPPER_THRESHOLD = 1;
            public static final int RESOURCE_LOWER_THRESHOLD = 2;
            public static final int RESOURCE_PURGE = 3;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 4;
            public static final int RESOURCE_LAST_ITEM_ENGINE_RUNNING_TIME = 5;
            public static final int RESOURCE_LAST_ITEM_VALUE = 6;
            public static final int RESOURCE_LOG_LEVEL = 7;
            public static final int RESOURCE_MAX_LOG_LEVEL = 8;
            /**
             * 5701 and 5750 stay the same in every SensorLog version. They are also used for
             * SENSOR_UNITS and APPLICATION_TYPE in the four-digit sensor groups below, so those
             * two names line up across objects.
             */
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }

        public class v2_0 {
            public static final int RESOURCE_LOG_ITEMS = 0;
            /**
             * v2_0 adds an item count at 1, and the thresholds move to 3 and 4. The upper
             * threshold goes from 1 in v1_0 to 3 here.
             */
            public static final int RESOURCE_NUMBER_OF_LOG_ITEMS = 1;
            public static final int RESOURCE_UPPER_THRESHOLD = 3;
            public static final int RESOURCE_LOWER_THRESHOLD = 4;
            /**
             * Declared after 3 and 4, but its value is 2, filling the gap left between the count
             * at 1 and the thresholds at 3. Only the value matters; the order of declaration has
             * no effect. In v1_0 this slot was PURGE at 3, under a different name.
             */
            public static final int RESOURCE_DELETE_ITEMS = 2;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 5;
            public static final int RESOURCE_LAST_ITEM_DEVICE_RUNNING_TIME = 6;
            public static final int RESOURCE_LAST_ITEM_VALUE = 7;
            public static final int RESOURCE_LOG_LEVEL = 8;
            public static final int RESOURCE_MAX_LOG_LEVEL = 9;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }

        /**
         * v2_1 repeats v2_0 number for number and adds one resource at 10. Everything read with
         * v2_0 constants still resolves the same way.
         */
        public class v2_1 {
            public static final int RESOURCE_LOG_ITEMS = 0;
            public static final int RESOURCE_NUMBER_OF_LOG_ITEMS = 1;
            public static final int RESOURCE_UPPER_THRESHOLD = 3;
            public static final int RESOURCE_LOWER_THRESHOLD = 4;
            public static final int RESOURCE_DELETE_ITEMS = 2;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 5;
            public static final int RESOURCE_LAST_ITEM_DEVICE_RUNNING_TIME = 6;
            public static final int RESOURCE_LAST_ITEM_VALUE = 7;
            public static final int RESOURCE_LOG_LEVEL = 8;
            public static final int RESOURCE_MAX_LOG_LEVEL = 9;
            /**
             * The only new number in v2_1. It sits next to the device running time at 6 rather
             * than replacing it, so both can be present.
             */
            public static final int RESOURCE_LAST_ITEM_MOTOR_RUNNING_TIME = 10;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Memory access object with one layout, resources 0 to 5 in a row.
     */
    public class Memory {
        public static final int OBJECT_ID = 27005;

        public class v1_0 {
            public static final int RESOURCE_MEMORY_TYPE = 0;
            public static final int RESOURCE_ADDRESS = 1;
            public static final int RESOURCE_START_PEEKING = 2;
            public static final int RESOURCE_STOP_PEEKING = 3;
            public static final int RESOURCE_CONTENTS = 4;
            public static final int RESOURCE_STATUS = 5;
        }
    }

    /**
     * Lock object with one layout. State and result each pair with a second resource at the next
     * number, 1 and 3.
     */
    public class Lock {
        public static final int OBJECT_ID = 27012;

        public class v1_0 {
            public static final int RESOURCE_STATE = 0;
            public static final int RESOURCE_CHANGE_STATE = 1;
            public static final int RESOURCE_RESULT = 2;
            public static final int RESOURCE_RESET_RESULT = 3;
        }
    }

    /**
     * Generic log object in four layouts. Numbers move between v1_0 and v2_0, and v2_1 and v3_0
     * are identical.
     */
    public class Log {
        public static final int OBJECT_ID = 27002;

        public class v1_0 {
            public static final int RESOURCE_LOG_NAME = 0;
            public static final int RESOURCE_LOG_ITEMS = 1;
            /**
             * PURGE is at 2 in v1_0. In v2_0 the number 2 is NUMBER_OF_LOG_ITEMS, and item
             * deletion moves to 3 as DELETE_ITEMS.
             */
            public static final int RESOURCE_PURGE = 2;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 3;
            public static final int RESOURCE_LAST_ITEM_VALUE = 4;
            public static final int RESOURCE_LOG_LEVEL = 5;
            public static final int RESOURCE_MAX_LOG_LEVEL = 6;
            /**
             * The engine running time of the last item comes last here, at 7. From v2_0 on, 7 is
             * LOG_LEVEL and the device running time sits at 5. Mixing versions here misreads a
             * level as a time.
             */
            public static final int RESOURCE_LAST_ITEM_ENGINE_RUNNING_TIME = 7;
        }

        /**
         * Inserting the count at 2 and deletion at 3 shifts later entries. The last item value
         * goes from 4 in v1_0 to 6, and MAX_LOG_LEVEL from 6 to 8.
         */
        public class v2_0 {
            public static final int RESOURCE_LOG_NAME = 0;
            public static final int RESOURCE_LOG_ITEMS = 1;
            public static final int RESOURCE_NUMBER_OF_LOG_ITEMS = 2;
            public static final int RESOURCE_DELETE_ITEMS = 3;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 4;
            public static final int RESOURCE_LAST_ITEM_DEVICE_RUNNING_TIME = 5;
            public static final int RESOURCE_LAST_ITEM_VALUE = 6;
            public static final int RESOURCE_LOG_LEVEL = 7;
            public static final int RESOURCE_MAX_LOG_LEVEL = 8;
        }

        /**
         * v2_1 equals v2_0 plus one resource at 9. The name mirrors SensorLog.v2_1, but the number
         * differs: 9 here, 10 there.
         */
        public class v2_1 {
            public static final int RESOURCE_LOG_NAME = 0;
            public static final int RESOURCE_LOG_ITEMS = 1;
            public static final int RESOURCE_NUMBER_OF_LOG_ITEMS = 2;
            public static final int RESOURCE_DELETE_ITEMS = 3;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 4;
            public static final int RESOURCE_LAST_ITEM_DEVICE_RUNNING_TIME = 5;
            public static final int RESOURCE_LAST_ITEM_VALUE = 6;
            public static final int RESOURCE_LOG_LEVEL = 7;
            public static final int RESOURCE_MAX_LOG_LEVEL = 8;
            public static final int RESOURCE_LAST_ITEM_MOTOR_RUNNING_TIME = 9;
        }

        /**
         * Same names and numbers as v2_1, 0 to 9.
         */
        public class v3_0 {
            public static final int RESOURCE_LOG_NAME = 0;
            public static final int RESOURCE_LOG_ITEMS = 1;
            public static final int RESOURCE_NUMBER_OF_LOG_ITEMS = 2;
            public static final int RESOURCE_DELETE_ITEMS = 3;
            public static final int RESOURCE_LAST_ITEM_TIMESTAMP = 4;
            public static final int RESOURCE_LAST_ITEM_DEVICE_RUNNING_TIME = 5;
            public static final int RESOURCE_LAST_ITEM_VALUE = 6;
            public static final int RESOURCE_LOG_LEVEL = 7;
            public static final int RESOURCE_MAX_LOG_LEVEL = 8;
            public static final int RESOURCE_LAST_ITEM_MOTOR_RUNNING_TIME = 9;
        }
    }

    /**
     * Fuel status object in two layouts with the same three numbers.
     */
    public class FuelStatus {
        public static final int OBJECT_ID = 27010;

        /**
         * v1_1 is declared before v1_0. Both use 0, 1 and 2. At 2 the name is TOTAL_FUEL_TIME here
         * and ESTIMATED_TOTAL_REMAINING_FUEL_TIME in v1_0, so only the name differs between
         * versions.
         */
        public class v1_1 {
            public static final int RESOURCE_TOTAL_FUEL_LEVEL = 0;
            public static final int RESOURCE_TOTAL_FUEL_BURN_RATE = 1;
            public static final int RESOURCE_TOTAL_FUEL_TIME = 2;
        }

        public class v1_0 {
            public static final int RESOURCE_TOTAL_FUEL_LEVEL = 0;
            public static final int RESOURCE_TOTAL_FUEL_BURN_RATE = 1;
            public static final int RESOURCE_ESTIMATED_TOTAL_REMAINING_FUEL_TIME = 2;
        }
    }

    /**
     * Binary payload object with one layout: a name, a version and the data, at 0, 1 and 2.
     */
    public class Binary {
        public static final int OBJECT_ID = 27009;

        public class v1_0 {
            public static final int RESOURCE_NAME = 0;
            public static final int RESOURCE_VERSION = 1;
            public static final int RESOURCE_BINARY_DATA = 2;
        }
    }

    /**
     * Device object in six layouts, declared out of version order with v1_0 last. Newer layouts
     * keep the numbers of older ones and mostly append, with the exceptions noted below.
     */
    public class HvaDevice {
        public static final int OBJECT_ID = 27003;

        /**
         * v2_0 has resources 0 to 13 with no gaps.
         */
        public class v2_0 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_FIRMWARE_UPDATE_DISCOURAGED = 2;
            public static final int RESOURCE_MAX_DEVICE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_ENGINE_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_USAGE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
            public static final int RESOURCE_DEACTIVATE_RADIO = 10;
            public static final int RESOURCE_CURRENT_USAGE_RUNNING_TIME = 11;
            public static final int RESOURCE_CURRENT_ENGINE_RUNNING_TIME = 12;
            public static final int RESOURCE_CURRENT_OPERATION_RUNNING_TIME = 13;
        }

        /**
         * v2_1 keeps 0 to 13 from v2_0 and adds 14, 15 and 16.
         */
        public class v2_1 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_FIRMWARE_UPDATE_DISCOURAGED = 2;
            public static final int RESOURCE_MAX_DEVICE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_ENGINE_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_USAGE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
            public static final int RESOURCE_DEACTIVATE_RADIO = 10;
            public static final int RESOURCE_CURRENT_USAGE_RUNNING_TIME = 11;
            public static final int RESOURCE_CURRENT_ENGINE_RUNNING_TIME = 12;
            public static final int RESOURCE_CURRENT_OPERATION_RUNNING_TIME = 13;
            /**
             * Declared before the detected engine but numbered 15, one above it. Code that assumes
             * declaration order equals numeric order will pair the two wrongly.
             */
            public static final int RESOURCE_CONFIGURED_ENGINE = 15;
            public static final int RESOURCE_DETECTED_ENGINE = 14;
            public static final int RESOURCE_NO_OF_DOWNLOADED_FIRMWARE_BYTES = 16;
        }

        /**
         * v3_0 has no constant for 2, so FIRMWARE_UPDATE_DISCOURAGED cannot be addressed through
         * this layout. It adds 17 and 18 for download and activation, and renames ENGINE to MOTOR
         * at 6, 12, 14 and 15 while keeping those numbers.
         */
        public class v3_0 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_MAX_DEVICE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_MOTOR_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_USAGE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
            public static final int RESOURCE_DEACTIVATE_RADIO = 10;
            public static final int RESOURCE_CURRENT_USAGE_RUNNING_TIME = 11;
            public static final int RESOURCE_CURRENT_MOTOR_RUNNING_TIME = 12;
            public static final int RESOURCE_CURRENT_OPERATION_RUNNING_TIME = 13;
            public static final int RESOURCE_DETECTED_MOTOR = 14;
            public static final int RESOURCE_CONFIGURED_MOTOR = 15;
            public static final int RESOURCE_NO_OF_DOWNLOADED_FIRMWARE_BYTES = 16;
            public static final int RESOURCE_FIRMWARE_DOWNLOAD_ALLOWED = 17;
            public static final int RESOURCE_FIRMWARE_ACTIVATION_ALLOWED = 18;
        }

        /**
         * v4_0 keeps every number of v3_0, still without 2, and adds one resource at 19.
         */
        public class v4_0 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_MAX_DEVICE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_MOTOR_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_USAGE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
            public static final int RESOURCE_DEACTIVATE_RADIO = 10;
            public static final int RESOURCE_CURRENT_USAGE_RUNNING_TIME = 11;
            public static final int RESOURCE_CURRENT_MOTOR_RUNNING_TIME = 12;
            public static final int RESOURCE_CURRENT_OPERATION_RUNNING_TIME = 13;
            public static final int RESOURCE_DETECTED_MOTOR = 14;
            public static final int RESOURCE_CONFIGURED_MOTOR = 15;
            public static final int RESOURCE_NO_OF_DOWNLOADED_FIRMWARE_BYTES = 16;
            public static final int RESOURCE_FIRMWARE_DOWNLOAD_ALLOWED = 17;
            public static final int RESOURCE_FIRMWARE_ACTIVATION_ALLOWED = 18;
            /**
             * FINGERPRINT at 19 is the only addition over v3_0. v4_1 repeats it unchanged.
             */
            public static final int RESOURCE_FINGERPRINT = 19;
        }

        /**
         * Same names and numbers as v4_0, 0, 1 and 3 to 19. Code can treat the two layouts alike.
         */
        public class v4_1 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_MAX_DEVICE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_MOTOR_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_USAGE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
            public static final int RESOURCE_DEACTIVATE_RADIO = 10;
            public static final int RESOURCE_CURRENT_USAGE_RUNNING_TIME = 11;
            public static final int RESOURCE_CURRENT_MOTOR_RUNNING_TIME = 12;
            public static final int RESOURCE_CURRENT_OPERATION_RUNNING_TIME = 13;
            public static final int RESOURCE_DETECTED_MOTOR = 14;
            public static final int RESOURCE_CONFIGURED_MOTOR = 15;
            public static final int RESOURCE_NO_OF_DOWNLOADED_FIRMWARE_BYTES = 16;
            public static final int RESOURCE_FIRMWARE_DOWNLOAD_ALLOWED = 17;
            public static final int RESOURCE_FIRMWARE_ACTIVATION_ALLOWED = 18;
            public static final int RESOURCE_FINGERPRINT = 19;
        }

        /**
         * v1_0 uses 0 to 9 with no gaps. At 3 it names an engine session period where v2_0 names a
         * device session period, and at 8 a total device running time where v2_0 names a total
         * usage running time. The numbers match, but the names differ.
         */
        public class v1_0 {
            public static final int RESOURCE_CURRENTLY_RAISED_ALARMS = 0;
            public static final int RESOURCE_CLEAR_ALL_ALARMS = 1;
            public static final int RESOURCE_FIRMWARE_UPDATE_DISCOURAGED = 2;
            public static final int RESOURCE_MAX_ENGINE_SESSION_PERIOD = 3;
            public static final int RESOURCE_PRODUCTION_TIMESTAMP = 4;
            public static final int RESOURCE_START_OF_USAGE = 5;
            public static final int RESOURCE_TOTAL_ENGINE_RUNNING_TIME = 6;
            public static final int RESOURCE_TOTAL_OPERATION_RUNNING_TIME = 7;
            public static final int RESOURCE_TOTAL_DEVICE_RUNNING_TIME = 8;
            public static final int RESOURCE_IDENTIFY_DEVICE = 9;
        }
    }

    /**
     * Hosted device information in one layout, running from 0 to 23.
     */
    public class HostedDevice {
        public static final int OBJECT_ID = 27011;

        public class v1_0 {
            public static final int RESOURCE_MANUFACTURER = 0;
            public static final int RESOURCE_MODEL_NUMBER = 1;
            public static final int RESOURCE_SERIAL_NUMBER = 2;
            public static final int RESOURCE_FIRMWARE_VERSION = 3;
            public static final int RESOURCE_REBOOT = 4;
            public static final int RESOURCE_FACTORY_RESET = 5;
            public static final int RESOURCE_AVAILABLE_POWER_SOURCES = 6;
            public static final int RESOURCE_POWER_SOURCE_VOLTAGE = 7;
            public static final int RESOURCE_POWER_SOURCE_CURRENT = 8;
            public static final int RESOURCE_BATTERY_LEVEL = 9;
            public static final int RESOURCE_MEMORY_FREE = 10;
            public static final int RESOURCE_ERROR_CODE = 11;
            public static final int RESOURCE_RESET_ERROR_CODE = 12;
            public static final int RESOURCE_CURRENT_TIME = 13;
            public static final int RESOURCE_UTC_OFFSET = 14;
            public static final int RESOURCE_TIMEZONE = 15;
            /**
             * The numbers jump from 15 to 17. No constant in this layout is numbered 16, so a
             * lookup by number finds nothing there.
             */
            public static final int RESOURCE_DEVICE_TYPE = 17;
            public static final int RESOURCE_HARDWARE_VERSION = 18;
            public static final int RESOURCE_SOFTWARE_VERSION = 19;
            public static final int RESOURCE_BATTERY_STATUS = 20;
            public static final int RESOURCE_MEMORY_TOTAL = 21;
            public static final int RESOURCE_EXT_DEV_INFO = 22;
            public static final int RESOURCE_DATA_LINKS = 23;
        }
    }

    /**
     * List of located devices with timestamps. Two control resources sit at 0 and 1, and the
     * per-entry fields start at 10, leaving 2 to 9 unnamed.
     */
    public class LocatedDevices {

        public static final int OBJECT_ID = 27014;

        public class v1_0 {
            public static final int RESOURCE_LAST_TIMESTAMP = 0;
            public static final int RESOURCE_DELETE_TO_TIMESTAMP = 1;
            /**
             * Device, timestamp, latitude and longitude take 10 to 13 in a row. Code that walks
             * the fields of one entry can step from 10 to 13.
             */
            public static final int RESOURCE_DEVICE = 10;
            public static final int RESOURCE_TIMESTAMP = 11;
            public static final int RESOURCE_LATITUDE = 12;
            public static final int RESOURCE_LONGITUDE = 13;
        }
    }

    /**
     * Battery object in two layouts. Both start at 0 with a charge-cycle count, under different
     * names.
     */
    public class Battery {
        public static final int OBJECT_ID = 27008;
        public class v1_0 {
            public static final int RESOURCE_NUMBER_OF_CHARGE_CYCLES = 0;
        }

        public class v2_0 {
            /**
             * v2_0 renames 0 to a total and appends 1 to 7. The name at 0 changes between
             * versions, but the number does not.
             */
            public static final int RESOURCE_TOTAL_CHARGE_CYCLES = 0;
            public static final int RESOURCE_TOTAL_CHARGE_ENERGY = 1;
            public static final int RESOURCE_SLOT_ID = 2;
            public static final int RESOURCE_CURRENTLY_ACTIVE = 3;
            public static final int RESOURCE_BATTERY_VOLTAGE = 4;
            public static final int RESOURCE_BATTERY_CURRENT = 5;
            public static final int RESOURCE_BATTERY_LEVEL = 6;
            public static final int RESOURCE_BATTERY_STATUS = 7;
        }
    }

    /**
     * Counter object with one layout: a type, a value and a reset, at 0 to 2.
     */
    public class Counter {
        public static final int OBJECT_ID = 27015;
        public class v1_0 {
            public static final int RESOURCE_COUNTER_TYPE = 0;
            public static final int RESOURCE_COUNTER_VALUE = 1;
            public static final int RESOURCE_RESET_COUNTER_VALUE = 2;
        }
    }

    /**
     * Service interface description with one layout: interface and protocol, each followed by its
     * version, at 0 to 3.
     */
    public class ServiceInterface {

        public static final int OBJECT_ID = 27013;
        public class v1_0 {
            public static final int RESOURCE_SERVICE_INTERFACE = 0;
            public static final int RESOURCE_SERVICE_INTERFACE_VERSION = 1;
            public static final int RESOURCE_SERVICE_PROTOCOL = 2;
            public static final int RESOURCE_SERVICE_PROTOCOL_VERSION = 3;
        }

    }

    /**
     * From here on the groups use four-digit object numbers and resource numbers in the 5500 to
     * 5855 range, each with a single v1_0 layout. APPLICATION_TYPE is 5750 in every one of them.
     */
    public class Actuation {
        public static final int OBJECT_ID = 3306;
        public class v1_0 {
            public static final int RESOURCE_ON_OFF = 5850;
            public static final int RESOURCE_DIMMER = 5851;
            /**
             * 5852 is also OnOffSwitch.v1_0.RESOURCE_ON_TIME. The same number means the same name
             * in both groups.
             */
            public static final int RESOURCE_ON_TIME = 5852;
            public static final int RESOURCE_MULTI_STATE_OUTPUT = 5853;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Location in one layout. Latitude to timestamp run 5514 to 5518 in a row. The compass
     * direction at 5705 and the application type at 5750 stand outside that run.
     */
    public class Location {
        public static final int OBJECT_ID = 3336;
        public class v1_0 {
            public static final int RESOURCE_LATITUDE = 5514;
            public static final int RESOURCE_LONGITUDE = 5515;
            public static final int RESOURCE_UNCERTAINTY = 5516;
            public static final int RESOURCE_VELOCITY = 5517;
            public static final int RESOURCE_TIMESTAMP = 5518;
            public static final int RESOURCE_COMPASS_DIRECTION = 5705;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Single multi-state input resource plus the shared application type.
     */
    public class MultiState {
        public static final int OBJECT_ID = 3348;
        public class v1_0 {
            public static final int RESOURCE_MULTI_STATE_INPUT = 5547;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Digital input state and counter at 5500 and 5501, on and off times at 5852 and 5854, and the
     * shared application type.
     */
    public class OnOffSwitch {
        public static final int OBJECT_ID = 3342;
        public class v1_0 {
            public static final int RESOURCE_DIGITAL_INPUT_STATE = 5500;
            public static final int RESOURCE_DIGITAL_INPUT_COUNTER = 5501;
            public static final int RESOURCE_ON_TIME = 5852;
            public static final int RESOURCE_OFF_TIME = 5854;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Power, Pressure, Frequency, Current and Voltage declare the same nine names with the same
     * numbers; only OBJECT_ID differs. Code that handles one can read the others with the same
     * resource numbers, keyed by the object number.
     */
    public class Power {
        public static final int OBJECT_ID = 3328;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            /**
             * The reset resource is named in the singular here and in the four groups that match
             * Power. Temperature and Rate use the plural, RESET_MIN_AND_MAX_MEASURED_VALUES, for
             * the same number, 5605.
             */
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUE = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Same resource set as Power, under a different OBJECT_ID.
     */
    public class Pressure {
        public static final int OBJECT_ID = 3323;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUE = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Same resource set as Power, under a different OBJECT_ID.
     */
    public class Frequency {
        public static final int OBJECT_ID = 3318;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUE = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Same resource set as Power, under a different OBJECT_ID.
     */
    public class Current {
        public static final int OBJECT_ID = 3317;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUE = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Same resource set as Power, under a different OBJECT_ID.
     */
    public class Voltage {
        public static final int OBJECT_ID = 3316;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUE = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Temperature has eight resources, not nine. There is no CURRENT_CALIBRATION constant, so code
     * shared with the Power-like groups must not expect 5821 here.
     */
    public class Temperature {
        public static final int OBJECT_ID = 3303;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            /**
             * Plural name, same number 5605 as the singular reset in Power. Callers reaching this
             * by name across groups must use the spelling of the group they address.
             */
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUES = 5605;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Rate has the Power-like resource numbers, including calibration at 5821, but spells the
     * reset in the plural as Temperature does.
     */
    public class Rate {
        public static final int OBJECT_ID = 3346;
        public class v1_0 {
            public static final int RESOURCE_SENSOR_VALUE = 5700;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_MEASURED_VALUE = 5601;
            public static final int RESOURCE_MAX_MEASURED_VALUE = 5602;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_RESET_MIN_AND_MAX_MEASURED_VALUES = 5605;
            public static final int RESOURCE_CURRENT_CALIBRATION = 5821;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

    /**
     * Accelerometer reports three axis values at 5702, 5703 and 5704 instead of a single 5700
     * value. It has range limits, units and the application type, but no measured minimum or
     * maximum and no reset.
     */
    public class Accelerometer {
        public static final int OBJECT_ID = 3313;
        public class v1_0 {
            public static final int RESOURCE_X_VALUE = 5702;
            public static final int RESOURCE_Y_VALUE = 5703;
            public static final int RESOURCE_Z_VALUE = 5704;
            public static final int RESOURCE_SENSOR_UNITS = 5701;
            public static final int RESOURCE_MIN_RANGE_VALUE = 5603;
            public static final int RESOURCE_MAX_RANGE_VALUE = 5604;
            public static final int RESOURCE_APPLICATION_TYPE = 5750;
        }
    }

}
