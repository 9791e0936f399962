/*
 * Mutable holder for the device readings the splash presenter displays.
 */
package app.vortex.splash;

public class DeviceStats {
    public float cpuFrequency;
    public float batteryTemp;
    public float ramUsage;
    public float tilt;
}
