package com.nokia.phone.tool.ncf.base.monitor;

import java.util.Date;
import java.util.logging.Level;

/**
 * One log entry of the monitor.
 */
public class LogObject {

    private final String eventId;
    private final Level level;
    private final Date time;
    private final String type;
    private final String source;
    private final String target;
    private final String title;
    private final String description;
    /**
     * Kept as given, without a copy, so a change to the caller's array shows in this entry.
     */
    private final byte[] content;

    /**
     * @param eventId unique numeric id of the entry
     * @param level severity of the entry
     * @param time time of the entry
     * @param type type of the entry
     * @param source where the event came from
     * @param target where the event was going to
     * @param title short title
     * @param description full text
     * @param content payload of the event, or null
     */
    LogObject(String eventId, Level level, Date time, String type, String source,
            String target, String title, String description, byte[] content) {
        this.eventId = eventId;
        this.level = level;
        this.time = time;
        this.type = type;
        this.source = source;
        this.target = target;
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getEventId() {
        return eventId;
    }

    public Level getLevel() {
        return level;
    }

    public Date getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the payload, or null when the entry has none
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * @return the payload size in bytes, as a number string
     */
    public String getSize() {
        // For example, a 512-byte payload gives "512", and no payload gives "0".
        return String.valueOf(content == null ? 0 : content.length);
    }
}
