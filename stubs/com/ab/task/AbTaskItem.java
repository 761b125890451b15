// Stand-in for AndBase AbTaskItem: one unit of work for AbTask.
package com.ab.task;

public class AbTaskItem {

    AbTaskListListener listener;

    public void setListener(AbTaskListListener listener) {
        this.listener = listener;
    }
}
