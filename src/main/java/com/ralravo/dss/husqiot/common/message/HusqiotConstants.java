/*
 * Holds the string keys that name device commands, observable resources, readable resources and
 * writable resources, grouped into four nested classes. Each key is dot-separated: an object name,
 * then for objects that can have several instances a placeholder for the instance, then a resource
 * or action name. Template keys are completed with String.format. A %s placeholder takes any
 * argument, while a %d placeholder needs an integer type, and a String such as "0" there throws
 * IllegalFormatConversionException. Every member is a public static final String, so callers read
 * it without any instance, for example HusqiotConstants.Commands.DISCONNECT.
 */
package com.ralravo.dss.husqiot.common.message;

/*
 * Constants for common key in Husqiot.
 */
public class HusqiotConstants {
    /**
     * Command keys; all but the two plain ones are templates. For example,
     * String.format(TEMPERATURE_RESET_MIN_AND_MAX_MEASURED_VALUES, "1") gives
     * "Temperature.1.ResetMinAndMaxMeasuredValues". DISCONNECT and HVA_DEVICE_CLEAR_ALL_ALARMS
     * take no instance.
     */
    public class Commands {
        // Disconnect command
        public static final String DISCONNECT = "Disconnect";

        // Current commands
        public static final String CURRENT_RESET_MIN_AND_MAX_MEASURED_VALUES = "Current.%s.ResetMinAndMaxMeasuredValues";

        // Frequency commands
        public static final String FREQUENCY_RESET_MIN_AND_MAX_MEASURED_VALUES = "Frequency.%s.ResetMinAndMaxMeasuredValues";

        // Power commands
        public static final String POWER_RESET_MIN_AND_MAX_MEASURED_VALUES = "Power.%s.ResetMinAndMaxMeasuredValues";

        // Pressure commands
        public static final String PRESSURE_RESET_MIN_AND_MAX_MEASURED_VALUES = "Pressure.%s.ResetMinAndMaxMeasuredValues";

        // Rate commands
        public static final String RATE_RESET_MIN_AND_MAX_MEASURED_VALUES = "Rate.%s.ResetMinAndMaxMeasuredValues";

        // Temperature commands
        public static final String TEMPERATURE_RESET_MIN_AND_MAX_MEASURED_VALUES = "Temperature.%s.ResetMinAndMaxMeasuredValues";

        // Voltage commands
        public static final String VOLTAGE_RESET_MIN_AND_MAX_MEASURED_VALUES = "Voltage.%s.ResetMinAndMaxMeasuredValues";

        // Memory commands
        public static final String MEMORY_START_PEEKING = "Memory.%s.StartPeeking";
        /**
         * Start and stop use the same %s placeholder, so one instance value fills both, for
         * example "Memory.0.StartPeeking" and "Memory.0.StopPeeking".
         */
        public static final String MEMORY_STOP_PEEKING = "Memory.%s.StopPeeking";

        // HVA Device commands
        public static final String HVA_DEVICE_CLEAR_ALL_ALARMS = "HvaDevice.ClearAllAlarms";
    }

    /**
     * Keys of observable resources. Keys of objects that can have several instances
     * are templates that take the instance in place of the %s or %d placeholder.
     */
    public class Observable {
        // Accelerometer Observables
            public static final String ACCELEROMETER_X_VALUE = "Accelerometer.%s.XValue";
            /**
             * The three axis keys differ only in the final segment and share one %s instance
             * placeholder.
             */
            public static final String ACCELEROMETER_Y_VALUE = "Accelerometer.%s.YValue";
            public static final String ACCELEROMETER_Z_VALUE = "Accelerometer.%s.ZValue";

        // Actuation Observables
            public static final String ACTUATION_DIMMER = "Actuation.%s.Dimmer";
            /**
             * This key string also appears as Writable.ACTUATION_ON_OFF, and DIMMER and ON_TIME
             * are likewise repeated in Writable, so the same resource is both observed and written
             * under one key.
             */
            public static final String ACTUATION_ON_OFF = "Actuation.%s.OnOff";
            public static final String ACTUATION_ON_TIME = "Actuation.%s.OnTime";

        // Battery Observables
        public static final String BATTERY_BATTERY_LEVEL_TEMPLATE = "Battery.%d.BatteryLevel";
        /**
         * Battery keys use %d, so the instance must be an integer:
         * String.format(BATTERY_BATTERY_LEVEL_TEMPLATE, 2) gives "Battery.2.BatteryLevel", while
         * passing "2" as a String throws.
         */
        public static final String BATTERY_BATTERY_STATUS_TEMPLATE = "Battery.%d.BatteryStatus";
        public static final String BATTERY_CURRENTLY_ACTIVE_TEMPLATE = "Battery.%d.CurrentlyActive";

        // Current Observables
        public static final String CURRENT_MAX_MEASURED_VALUE = "Current.%s.MaxMeasuredValue";
        public static final String CURRENT_MIN_MEASURED_VALUE = "Current.%s.MinMeasuredValue";
        public static final String CURRENT_SENSOR_VALUE = "Current.%s.SensorValue";

        // Device Observables
        public static final String DEVICE_BATTERY_LEVEL = "Device.BatteryLevel";
        /**
         * Device keys carry no placeholder and are used as they stand, unlike the templated
         * Battery keys above that name similar resources.
         */
        public static final String DEVICE_BATTERY_STATUS = "Device.BatteryStatus";

        // Frequency Observables
        public static final String FREQUENCY_MAX_MEASURED_VALUE = "Frequency.%s.MaxMeasuredValue";
        public static final String FREQUENCY_MIN_MEASURED_VALUE = "Frequency.%s.MinMeasuredValue";
        public static final String FREQUENCY_SENSOR_VALUE = "Frequency.%s.SensorValue";

        // Fuel Status Observables
        public static final String FUEL_BURN_RATE = "FuelStatus.FuelBurnRate";
        /**
         * Fuel status keys have no instance segment and are complete as written.
         */
        public static final String FUEL_LEVEL = "FuelStatus.FuelLevel";
        public static final String FUEL_REMAINING_TIME = "FuelStatus.FuelRemainingTime";

        // HVA Device Observables
        public static final String HVA_DEVICE_CURRENTLY_RAISED_ALARMS = "HvaDevice.CurrentlyRaisedAlarms";
        /**
         * The firmware keys share the HvaDevice prefix with the alarm command key in Commands and
         * with the readable HvaDevice keys.
         */
        public static final String HVA_DEVICE_FIRMWARE_ACTIVATION_ALLOWED = "HvaDevice.FirmwareActivationAllowed";
        public static final String HVA_DEVICE_FIRMWARE_DOWNLOAD_ALLOWED = "HvaDevice.FirmwareDownloadAllowed";
        public static final String HVA_DEVICE_FIRMWARE_UPDATE_DISCOURAGED = "HvaDevice.FirmwareUpdateDiscouraged";

        /**
         * Operation and usage running times come in current and total pairs that share the same
         * HvaDevice prefix.
         */
        public static final String HVA_DEVICE_CURRENT_OPERATION_RUNNING_TIME = "HvaDevice.CurrentOperationRunningTime";
        public static final String HVA_DEVICE_CURRENT_USAGE_RUNNING_TIME = "HvaDevice.CurrentUsageRunningTime";
        public static final String HVA_DEVICE_TOTAL_OPERATION_RUNNING_TIME = "HvaDevice.TotalOperationRunningTime";
        public static final String HVA_DEVICE_TOTAL_USAGE_RUNNING_TIME = "HvaDevice.TotalUsageRunningTime";

        /**
         * Engine and motor running times follow the same current and total pairing as the keys
         * above.
         */
        public static final String HVA_DEVICE_CURRENT_ENGINE_RUNNING_TIME = "HvaDevice.CurrentEngineRunningTime";
        public static final String HVA_DEVICE_CURRENT_MOTOR_RUNNING_TIME = "HvaDevice.CurrentMotorRunningTime";
        public static final String HVA_DEVICE_TOTAL_ENGINE_RUNNING_TIME = "HvaDevice.TotalEngineRunningTime";
        public static final String HVA_DEVICE_TOTAL_MOTOR_RUNNING_TIME = "HvaDevice.TotalMotorRunningTime";

        // Located Devices Observables
        public static final String LOCATED_DEVICES_LAST_TIMESTAMP = "LocatedDevices.LastTimestamp";

        // Location Observables
        public static final String LOCATION_COMPASS_DIRECTION = "Location.%s.CompassDirection";
        /**
         * Location keys share one %s instance placeholder across all four coordinates.
         */
        public static final String LOCATION_LATITUDE = "Location.%s.Latitude";
        public static final String LOCATION_LONGITUDE = "Location.%s.Longitude";
        public static final String LOCATION_UNCERTAINTY = "Location.%s.Uncertainty";

        // Lock Observables
        public static final String LOCK_STATE = "Lock.State";

        // Memory Observables
        public static final String MEMORY_CONTENTS = "Memory.%d.Contents";

        // OnOffSwitch Observables
        public static final String ONOFFSWITCH_DIGITAL_INPUT_STATE_TEMPLATE = "OnOffSwitch.%s.DigitalInputState";

        // Power Observables
        public static final String POWER_MAX_MEASURED_VALUE = "Power.%s.MaxMeasuredValue";
        public static final String POWER_MIN_MEASURED_VALUE = "Power.%s.MinMeasuredValue";
        public static final String POWER_SENSOR_VALUE = "Power.%s.SensorValue";

        // Pressure Observables
        public static final String PRESSURE_MAX_MEASURED_VALUE = "Pressure.%s.MaxMeasuredValue";
        public static final String PRESSURE_MIN_MEASURED_VALUE = "Pressure.%s.MinMeasuredValue";
        public static final String PRESSURE_SENSOR_VALUE = "Pressure.%s.SensorValue";

        // Rate Observables
        public static final String RATE_MAX_MEASURED_VALUE = "Rate.%s.MaxMeasuredValue";
        public static final String RATE_MIN_MEASURED_VALUE = "Rate.%s.MinMeasuredValue";
        public static final String RATE_SENSOR_VALUE = "Rate.%s.SensorValue";

        // Temperature Observables
        public static final String TEMPERATURE_MAX_MEASURED_VALUE = "Temperature.%s.MaxMeasuredValue";
        public static final String TEMPERATURE_MIN_MEASURED_VALUE = "Temperature.%s.MinMeasuredValue";
        public static final String TEMPERATURE_SENSOR_VALUE = "Temperature.%s.SensorValue";

        /**
         * This key ends in ".Value" and so differs from TEMPERATURE_SENSOR_VALUE, which ends in
         * ".SensorValue"; the two name different keys and cannot be swapped.
         */
        public static final String TEMPERATURE_SENSORVALUE = "Temperature.%s.Value";

        // Voltage Observables
        public static final String VOLTAGE_MAX_MEASURED_VALUE = "Voltage.%s.MaxMeasuredValue";
        public static final String VOLTAGE_MIN_MEASURED_VALUE = "Voltage.%s.MinMeasuredValue";
        public static final String VOLTAGE_SENSOR_VALUE = "Voltage.%s.SensorValue";

        // Actions
        public static final String ACTION_REGISTER = "Register";
        /**
         * Register and Unregister are bare action names with no object prefix or placeholder.
         */
        public static final String ACTION_UNREGISTER = "Unregister";
    }

    /**
     * Readable keys mix fixed names for single objects, such as "Device" or "Lock", with templates
     * for objects that have several instances. A template filled with an instance names the whole
     * instance, for example "Accelerometer.3"; a few keys go one level deeper to a single
     * resource.
     */
    public class Readable {
        // DeviceInfo Readable
        public static final String DEVICE = "Device";

        // Device Session Readable
        public static final String DEVICE_SESSION = "DeviceSession";

        // Engine Session Readable
        public static final String ENGINE_SESSION = "EngineSession";

        // Firmware Update Readable
        public static final String FIRMWARE_UPDATE = "FirmwareUpdate";

        // HVA Device Readable
        public static final String HVA_DEVICE = "HvaDevice";
        /**
         * The configured engine and motor keys also appear in Writable, while the detected ones
         * appear only here.
         */
        public static final String HVA_DEVICE_CONFIGURED_ENGINE = "HvaDevice.ConfiguredEngine";
        public static final String HVA_DEVICE_DETECTED_ENGINE = "HvaDevice.DetectedEngine";
        public static final String HVA_DEVICE_CONFIGURED_MOTOR = "HvaDevice.ConfiguredMotor";
        public static final String HVA_DEVICE_DETECTED_MOTOR = "HvaDevice.DetectedMotor";

        // Fuel Status Readable
        public static final String FUEL_STATUS = "FuelStatus";

        // Log Readable
        public static final String LOG = "Log";

        // Sensor Log Readable
        public static final String SENSOR_LOG = "SensorLog";

        // Server Readable
        public static final String SERVER_DISABLE_TIMEOUT = "Server.DisableTimeout";

        // Service Interface Readable
        public static final String SERVICE_INTERFACE = "ServiceInterface";

        // Accelerometer Readable
        public static final String ACCELEROMETER_TEMPLATE = "Accelerometer.%s";

        // Actuation Readable
        public static final String ACTUATION_TEMPLATE = "Actuation.%s";

        // Battery Readable
        public static final String BATTERY_TEMPLATE = "Battery.%d";

        // Counter Readable
        public static final String COUNTER_TEMPLATE = "Counter.%d";
        /**
         * Counter keys use %d, so the counter instance must be an integer, for example
         * "Counter.1.CounterValue".
         */
        public static final String COUNTER_COUNTER_TYPE_TEMPLATE = "Counter.%d.CounterType";
        public static final String COUNTER_COUNTER_VALUE_TEMPLATE = "Counter.%d.CounterValue";

        // Current Readable
        public static final String CURRENT_TEMPLATE = "Current.%s";

        // Frequency Readable
        public static final String FREQUENCY_TEMPLATE = "Frequency.%s";

        // Lock Readable
        public static final String LOCK = "Lock";

        // Location Readable
        public static final String LOCATION_TEMPLATE = "Location.%s";

        // Memory Readable
        public static final String MEMORY_TEMPLATE = "Memory.%d";
        /**
         * Like MEMORY_TEMPLATE above, this key needs an integer instance, for example
         * "Memory.0.Status".
         */
        public static final String MEMORY_STATUS_TEMPLATE = "Memory.%d.Status";

        // Temperature Readable
        public static final String TEMPERATURE_TEMPLATE = "Temperature.%s";

        // MultiStateSelector Readable
        public static final String MULTISTATESELECTOR_TEMPLATE = "MultiStateSelector.%s";

        // LocatedDevices Readable
        public static final String LOCATED_DEVICES = "LocatedDevices";
        /**
         * Same string as Observable.LOCATED_DEVICES_LAST_TIMESTAMP, so this resource is both read
         * and observed under one key.
         */
        public static final String LOCATED_DEVICES_LAST_TIMESTAMP = "LocatedDevices.LastTimestamp";

        // OnOffSwitch Readable
        public static final String ONOFFSWITCH_TEMPLATE = "OnOffSwitch.%s";

        // Power readable
        public static final String POWER_TEMPLATE = "Power.%s";

        // Pressure readable
        public static final String PRESSURE_TEMPLATE = "Pressure.%s";

        // Rate readable
        public static final String RATE_TEMPLATE = "Rate.%s";

        // Voltage readable
        public static final String VOLTAGE_TEMPLATE = "Voltage.%s";
    }

    // Writable keys
    public static class Writable {
        // Actuation Template
        public static final String ACTUATION_ON_OFF = "Actuation.%s.OnOff";
        /**
         * These actuation templates match the Observable actuation keys string for string.
         */
        public static final String ACTUATION_DIMMER = "Actuation.%s.Dimmer";
        public static final String ACTUATION_ON_TIME = "Actuation.%s.OnTime";

        // Current Template
        public static final String CURRENT_CURRENT_CALIBRATION = "Current.%s.CurrentCalibration";

        // Frequency Template
        public static final String FREQUENCY_CURRENT_CALIBRATION = "Frequency.%s.CurrentCalibration";

        // Lock Template
        public static final String LOCK_CHANGE_STATE = "Lock.ChangeState";

        // Memory Template
        public static final String MEMORY_MEMORY_TYPE = "Memory.%d.MemoryType";
        /**
         * Memory type and address take the same %d instance, so both are formatted with an integer
         * such as 0, giving "Memory.0.Address".
         */
        public static final String MEMORY_ADDRESS = "Memory.%d.Address";

        // Multi State Selector Template
        public static final String MULTI_STATE_SELECTOR_MULTI_STATE_INPUT = "MultiStateSelector.%s.MultiStateInput";

        // Power Template
        public static final String POWER_CURRENT_CALIBRATION = "Power.%s.CurrentCalibration";

        // Pressure Template
        public static final String PRESSURE_CURRENT_CALIBRATION = "Pressure.%s.CurrentCalibration";

        // Located Devices Writable
        public static final String LOCATED_DEVICES_DELETE_TO_TIMESTAMP = "LocatedDevices.DeleteToTimestamp";

        // Rate Template
        public static final String RATE_CURRENT_CALIBRATION = "Rate.%s.CurrentCalibration";

        // Server Template
        public static final String SERVER_DISABLE_TIMEOUT = "Server.DisableTimeout";

        // HVA Device Template
        public static final String HVA_DEVICE_MAX_ENGINE_SESSION_PERIOD = "HvaDevice.MaxEngineSessionPeriod";
        /**
         * Same strings as the configured engine and motor keys in Readable, so one key both reads
         * and writes each resource.
         */
        public static final String HVA_DEVICE_CONFIGURED_ENGINE = "HvaDevice.ConfiguredEngine";
        public static final String HVA_DEVICE_CONFIGURED_MOTOR = "HvaDevice.ConfiguredMotor";

        // Voltage Template
        public static final String VOLTAGE_CURRENT_CALIBRATION = "Voltage.%s.CurrentCalibration";
    }
}
