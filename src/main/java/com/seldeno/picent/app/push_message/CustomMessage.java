package com.seldeno.picent.app.push_message;

/**
 * A push / server command: {@code {"id": <handler id>, "content": <the handler's part>}}.
 */
public class CustomMessage {

    private int id;

    private Object content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
