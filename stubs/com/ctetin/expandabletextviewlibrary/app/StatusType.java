// Stand-in for ExpandableTextView 0.1.x (com.ctetin.expandabletextviewlibrary.app.StatusType): whether
// the text is shown whole (expanded) or cut to its first lines (contracted).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
