/*
 * Holds one GPS fix with coordinates, ground speed and course, geoid undulation, and three status
 * flags stored as single ASCII bytes.
 */
package gps;

public class GpsData  {


    public double latitude;
    public double longitude;

    public double groundSpeed;

    public double groundCrouse;
    public double geoidUndulation; // 海拔-大地水准面差值
    public byte valid;
    public byte northSouth;
    public byte eastWest;

    public GpsData() {
        // A new fix starts with flags A, N and E. toString prints these flags as byte values, such
        // as 65 for A, and always prints zero for the UTC time and ms.
        valid = (byte) 'A';
        northSouth = (byte) 'N';
        eastWest = (byte) 'E';
    }

    @Override
    public String toString() {
        return "GpsData{" +
                "UTCTime=" + 0 +
                ", ms=" + 0 +
                ", vaild=" + valid +
                ", latitude=" + latitude +
                ", N_S=" + northSouth +
                ", longitude=" + longitude +
                ", E_W=" + eastWest +
                ", groundSpeed=" + groundSpeed +
                ", groundCrouse=" + groundCrouse +
                ", geoidUndulation=" + geoidUndulation +
                '}';
    }
}
