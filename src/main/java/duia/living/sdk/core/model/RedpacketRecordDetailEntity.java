/*
 * Read-only winner row, filled by parsing; money is held as a double.
 */
package duia.living.sdk.core.model;

/** One winner of a red packet: who and how much. */
public class RedpacketRecordDetailEntity {
    private String userName;
    private double money;

    public String getUserName() { return userName; }
    public double getMoney() { return money; }
}
