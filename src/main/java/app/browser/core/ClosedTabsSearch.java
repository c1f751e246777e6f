/*
 * Holds one mutable Job reference, which is null until a search is stored in it.
 */
package app.browser.core;

import kotlinx.coroutines.Job;

/** The recently-closed-tabs search in progress, so that a newer query cancels the older one. */
public final class ClosedTabsSearch {
    public Job job;
}
