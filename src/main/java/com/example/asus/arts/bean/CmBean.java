package com.example.asus.arts.bean;

/**
 * One message, read with Gson from the message list, a thread or the push answer (field names
 * are the JSON names), then copied by hand into a row with a title. messageTime is epoch
 * milliseconds; fromId is "admin" or the user's id.
 */
public class CmBean {
    private String id;
    private String content;
    private String messageTime;
    //是否已发送
    private String isSend;
    private String fromId;
    //列表显示的标题
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getFromId() {
        return fromId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
