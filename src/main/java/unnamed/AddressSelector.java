/*
 * Picks the next network address to try from a primary and a secondary list of host names,
 * skipping IP groups already marked failed. setConfig copies both host lists out of a HostConfig
 * and builds one HostEntry per host. nextAddress first reports the previously failed address to
 * the shared FailedHostRegistry, then walks the requested list in order and returns the first
 * candidate a HostEntry yields. Each HostEntry loads its records from the shared DnsCache on first
 * use, buckets them by IpGrouping.keyOf, and returns a random record from the first group the
 * registry has not marked failed. Once nothing is left, the exhausted flags make every later call
 * return null until setConfig installs fresh entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AddressSelector implements AddressSource {
    /**
     * Host names in the order they are tried. They stay null until setConfig runs, so setConfig
     * must come before nextAddress or hasAddresses.
     */
    public ArrayList primaryHosts;
    /**
     * Maps each primary host name to its HostEntry. A name listed twice maps to a single entry,
     * because the later put replaces the earlier one.
     */
    public HashMap primaryEntries;
    public ArrayList secondaryHosts;
    public HashMap secondaryEntries;
    /**
     * Set by the first nextAddress call that finds no candidate in the list it searched. From then
     * on both lists return null, not just that one, until setConfig clears the flag.
     */
    public boolean exhausted = false;
    public HostConfig config;

    /**
     * Creates a fresh HostEntry for every name, so any records or exhausted state from an earlier
     * configuration are dropped.
     */
    public final HashMap buildEntryMap(List hosts) {
        HashMap entries = new HashMap();
        for (int i = 0; i < hosts.size(); i++) {
            String host = (String) hosts.get(i);
            entries.put(host, new HostEntry(host));
        }
        return entries;
    }

    /**
     * Returns the next candidate from one list, or null once the selector is exhausted. The
     * failure report happens before the search, so the failed group is already skipped in this
     * same call.
     */
    @Override
    public ResolvedAddress nextAddress(boolean secondary, ResolvedAddress lastFailedAddress) {
        String failedHost;
        if (exhausted) {
            return null;
        }
        // The same host can appear in both lists, and each matching entry reports the IP. Both
        // reports go to the one shared registry under the same host and group key.
        if (lastFailedAddress != null && (failedHost = lastFailedAddress.getHost()) != null) {
            HostEntry primaryEntry = (HostEntry) primaryEntries.get(failedHost);
            if (primaryEntry != null) {
                primaryEntry.reportIp(lastFailedAddress.getIp());
            }
            HostEntry secondaryEntry = (HostEntry) secondaryEntries.get(failedHost);
            if (secondaryEntry != null) {
                secondaryEntry.reportIp(lastFailedAddress.getIp());
            }
        }
        // A call searches only one list: the secondary list when secondary is true, otherwise the
        // primary list.
        ArrayList hosts = secondary ? this.secondaryHosts : this.primaryHosts;
        HashMap entries = secondary ? this.secondaryEntries : this.primaryEntries;
        ResolvedAddress candidate = null;
        // Hosts are tried in list order and the first non-null candidate wins. A host with no
        // entry leaves candidate null, and the loop moves on to the next host.
        Iterator iterator = hosts.iterator();
        while (iterator.hasNext()) {
            String host = (String) iterator.next();
            HostEntry entry = (HostEntry) entries.get(host);
            if (entry != null) {
                candidate = entry.nextCandidate();
            }
            if (candidate != null) {
                break;
            }
        }
        // A single empty sweep of the chosen list exhausts the whole selector.
        if (candidate == null) {
            exhausted = true;
        }
        return candidate;
    }

    @Override
    public HostConfig getConfig() {
        return this.config;
    }

    /**
     * Checks only that the selector is not exhausted and that a host is configured in either list.
     * It does not check whether any host still has an IP group left to try.
     */
    public boolean hasAddresses() {
        return !this.exhausted && (this.primaryHosts.size() > 0 || this.secondaryHosts.size() > 0);
    }

    @Override
    public void setConfig(HostConfig config) {
        // A null config is ignored and leaves all current state unchanged, including the exhausted
        // flag.
        if (config == null) {
            return;
        }
        this.config = config;
        this.exhausted = false;
        // Copies the config's lists into new ArrayLists so later changes to the config don't reach
        // selection. A null list becomes an empty one.
        ArrayList arrayList = new ArrayList();
        if (config.primaryHosts != null) {
            arrayList.addAll(config.primaryHosts);
        }
        this.primaryHosts = arrayList;
        this.primaryEntries = buildEntryMap(arrayList);
        ArrayList hosts = new ArrayList();
        if (config.secondaryHosts != null) {
            hosts.addAll(config.secondaryHosts);
        }
        this.secondaryHosts = hosts;
        this.secondaryEntries = buildEntryMap(hosts);
    }

    /**
     * Per-host state: the loaded IP groups and a flag that is set once no unfailed group remains.
     */
    public static class HostEntry {
        public final String host;
        /**
         * Starts as an empty list, which nextCandidate treats as "not loaded yet".
         */
        public ArrayList ipGroups;
        public boolean exhausted = false;

        public HostEntry(String host) {
            this.ipGroups = new ArrayList();
            this.host = host;
        }

        /**
         * Synchronized so two threads cannot group the same host's records at once. The early
         * return keeps records that are already loaded.
         */
        public final synchronized void loadRecords() {
            if (this.ipGroups != null && this.ipGroups.size() > 0) {
                return;
            }
            DnsCache cache = DnsCache.getInstance();
            List<DnsRecord> allRecords = cache.getRecords(this.host);
            // If the cache has no records, ipGroups stays the empty list, and nextCandidate falls
            // back to a host-only address.
            if (allRecords != null && allRecords.size() != 0) {
                HashMap ipGroups = new HashMap();
                for (DnsRecord record : allRecords) {
                    String ip = record.getIp();
                    if (ip != null) {
                        // Records whose IP is null, or whose group key comes back null, are
                        // dropped from every group.
                        String groupKey = IpGrouping.keyOf(ip, this.host);
                        if (groupKey != null) {
                            ArrayList group = (ArrayList) ipGroups.get(groupKey);
                            if (group == null) {
                                group = new ArrayList();
                            }
                            group.add(record);
                            ipGroups.put(groupKey, group);
                        }
                    }
                }
                // Group order follows HashMap key order, not the order of the records in the
                // cache.
                ArrayList groups = new ArrayList();
                Iterator iterator = ipGroups.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    ArrayList groupRecords = (ArrayList) ipGroups.get(key);
                    groups.add(new IpGroup(key, groupRecords));
                }
                this.ipGroups = groups;
            }
        }

        /**
         * Returns a HostAddress for the first group not marked failed for this host, or null. A
         * blank or null host, or an entry already exhausted, always returns null.
         */
        public ResolvedAddress nextCandidate() {
            HostAddress address = null;
            // Once exhausted, an entry never recovers; only the fresh entries built by setConfig
            // start over.
            if (this.exhausted || this.host == null || this.host.length() == 0) {
                return null;
            }
            if (this.ipGroups == null || this.ipGroups.size() == 0) {
                loadRecords();
            }
            if (this.ipGroups != null && this.ipGroups.size() > 0) {
                Iterator iterator = this.ipGroups.iterator();
                while (iterator.hasNext()) {
                    IpGroup group = (IpGroup) iterator.next();
                    // Every group holds at least one record, because loadRecords creates a group
                    // only while adding a record to it. So pickRandomRecord does not return null
                    // here.
                    if (!FailedHostRegistry.getInstance().isFailed(this.host, IpGroup.getIp(group))) {
                        DnsRecord record = group.pickRandomRecord();
                        address = new HostAddress(this.host, this.host, record.getIp(), record.getTtl(), record.getHostName());
                        break;
                    }
                }
                // Every group is marked failed, so this entry is finished for good.
                if (address == null) {
                    this.exhausted = true;
                }
                return address;
            }
            // With no records at all, the host itself is offered with a null IP, TTL and host
            // name, unless the registry has it marked failed under a null group key.
            if (!FailedHostRegistry.getInstance().isFailed(this.host, null)) {
                return new HostAddress(this.host, this.host, null, null, null);
            }
            this.exhausted = true;
            return null;
        }

        /**
         * Marks the group that ip falls into, using the same keyOf call as loadRecords, so
         * nextCandidate skips every record in that group.
         */
        public void reportIp(String ip) {
            FailedHostRegistry.getInstance().markFailed(this.host, IpGrouping.keyOf(ip, this.host));
        }
    }

    /**
     * Records that share one group key. The ip field holds that key, which is what the registry's
     * failure checks compare against.
     */
    public static class IpGroup {
        public final ArrayList records;
        public final String ip;

        public IpGroup(String ip, ArrayList records) {
            this.ip = ip;
            this.records = records;
        }

        public static String getIp(IpGroup group) {
            return group.ip;
        }

        /**
         * Math.random() lies in [0,1), so the index lies in 0..size-1. For example, size 3 with
         * 0.7 gives index 2. An empty or null list returns null.
         */
        public DnsRecord pickRandomRecord() {
            if (this.records != null && this.records.size() != 0) {
                return (DnsRecord) this.records.get((int) (Math.random() * this.records.size()));
            }
            return null;
        }
    }
}
