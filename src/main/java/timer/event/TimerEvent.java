package timer.event;

public enum TimerEvent {

    ADD_ONE_POINT,//增加标签
    DELETE_ONE_POINT,//删除标签
    DURATION_CHANGED,//时长的修改
    UPDATE_GENERATE_TIME,//更新生成的视频时间
    UPDATE_REMAIN_TIME,//更新剩余时间
    START;//时间开始


    /**
     * Enum constants are single shared instances, so each count is one process-wide counter per
     * event.
     */
    public int count=0;//看某一个时刻发生了几次

}
