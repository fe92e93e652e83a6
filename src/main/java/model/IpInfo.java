/*
 * Wraps one stored address; toString returns it alone, so lists print as plain addresses.
 */
package model;

public class IpInfo {

    private final String address;

    public IpInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
