package app.layout;

import resolver.EntryMap;
import resolver.MapEntry;
import resolver.MapNode;

/**
 * Abstract operations over the entries, values and nodes of an owning map,
 * supplied by subclasses.
 */
public abstract class ResolverCallbacks {

    /**
     * All five operations are abstract, so every subclass must supply each of them.
     */
    public abstract void onNodeOwnerChanged(final MapNode newNode, final Thread oldThread);


    public abstract boolean canMergeEntries(EntryMap map, MapEntry e1, MapEntry e2);


    public abstract boolean canMergeValues(EntryMap map, Object v1, Object v2);


    public abstract boolean canMergeNodes(EntryMap map, MapNode n1, MapNode n2);


    public abstract void mergeNodes (final MapNode index1, final MapNode index2);
}
