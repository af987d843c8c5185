/*
 * Resolves a host with InetAddress.getAllByName. lookup wraps each address in a TimedDnsRecord
 * with the constant 120L, a null, and the current time in milliseconds. getAllAddresses returns
 * the raw addresses instead.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SystemDnsResolver implements DnsResolver {
    @Override
    public List lookup(final String host) throws UnknownHostException {
        final ArrayList list = new ArrayList();
        // An unresolvable host throws UnknownHostException, which reaches the caller instead of
        // producing an empty list.
        for (InetAddress inetAddress : InetAddress.getAllByName(host)) {
            list.add(new TimedDnsRecord(inetAddress.getHostName(), inetAddress.getHostAddress(), Long.valueOf(120L), null, Long.valueOf(new Date().getTime())));
        }
        return list;
    }

    public List getAllAddresses(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
