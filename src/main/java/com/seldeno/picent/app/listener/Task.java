/*
 * Unit of work with no inputs and no result, run through execute.
 */
package com.seldeno.picent.app.listener;

/**
 * Description: 最简单的任务，不接受任何参数，不返回任何结果，只有执行<br />
 */
public interface Task {
    
    void execute();
}
