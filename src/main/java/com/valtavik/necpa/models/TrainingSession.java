/*
 * Holds one training session and has only getters, so its values come from reflective filling,
 * with Gson matching JSON keys to field names. Under Gson's default naming, memberName expects a
 * camelCase key, while the other text fields use snake_case keys. start and end stay unparsed
 * strings.
 */
package com.valtavik.necpa.models;

/** A training session as the training list reads it from the server (filled by Gson). */
public class TrainingSession {
    private int id;
    private int member;
    private String memberName;
    private String trainer_name;
    private String thematic_area_text;
    private String topic;
    private String start;
    private String end;

    public int getId() {
        return id;
    }

    public int getMember() {
        return member;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public String getThematic_area_text() {
        return thematic_area_text;
    }

    public String getTopic() {
        return topic;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
