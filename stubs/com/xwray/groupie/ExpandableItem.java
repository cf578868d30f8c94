// Stand-in for Groupie 2.1.0's ExpandableItem (not served on Maven Central): only the member this app calls.
package com.xwray.groupie;

/**
 * A header that wants to know its ExpandableGroup; the group hands itself in when it is built.
 */
public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
