// Stand-in for AndBase AbTaskListListener: getList() runs off the main thread, update() on it.
package com.ab.task;

import java.util.List;

public abstract class AbTaskListListener {

    public abstract List<?> getList();

    public abstract void update(List<?> paramList);
}
