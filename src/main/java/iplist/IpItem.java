package iplist;

/**
 * One log record, as it is saved and shown.
 */
public final class IpItem {
    public final String record;

    public IpItem(String record) {
        this.record = record;
    }
}
