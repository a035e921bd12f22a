// Stand-in for ExpandableTextView 0.1.x (com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix):
// a list item that keeps its text's expanded/contracted state across view recycling.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
