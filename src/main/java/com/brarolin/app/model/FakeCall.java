/*
 * Room entity that maps each FakeContact column to a private field with a getter and, for most
 * fields, a setter. Room builds rows through the public no-argument constructor, because the full
 * constructor is marked @Ignore; app code uses that constructor to create calls in one step. The
 * same row type holds both scheduled calls and saved profiles, told apart by the isschedule and
 * isprofile flags. isOutgoingCall derives the call direction from callType instead of storing it
 * separately.
 */
package com.brarolin.app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row of table FakeContact: a scheduled call (isprofile 0) or a saved profile (isprofile 1).
 * callType 1 is an incoming call, 2 an outgoing one.
 */
@Entity(tableName = "FakeContact")
public class FakeCall {

    @PrimaryKey
    @ColumnInfo(name = "keyID")
    private int callId;

    @ColumnInfo(name = "callType")
    private int callType;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "number")
    private String number;

    @ColumnInfo(name = "image")
    private String image;

    @ColumnInfo(name = "videoaudio")
    private String videoAudio;

    @ColumnInfo(name = "videotype")
    private String videoType;

    @ColumnInfo(name = "date")
    private long date;

    @ColumnInfo(name = "time")
    private long time;

    /**
     * Holds seconds: CallIncomingActivity multiplies it by 1000 for the call log, so a value of 30
     * is logged as 30000 ms.
     */
    @ColumnInfo(name = "duration")
    private long duration;

    @ColumnInfo(name = "vibrate")
    private boolean vibrate;

    @ColumnInfo(name = "useCallLogs")
    private boolean useCallLogs;

    @ColumnInfo(name = "ringtone")
    private String ringtone;

    @ColumnInfo(name = "smsMsg")
    private String smsMsg;

    @ColumnInfo(name = "smsType")
    private String smsType;

    @ColumnInfo(name = "databaseType")
    private String databaseType;

    /**
     * Together with isprofile, this flag tells which list a row belongs to, since both kinds share
     * one table.
     */
    @ColumnInfo(name = "isschedule")
    private boolean isSchedule;

    @ColumnInfo(name = "isprofile")
    private boolean isProfile;

    @ColumnInfo(name = "packagename")
    private String packageName;

    /**
     * Room reads rows through this constructor and then fills the fields through the setters.
     */
    public FakeCall() {
    }

    /**
     * Sets every column except videoAudio, videoType and isProfile, which stay null, null and
     * false, so a profile built here still needs setIsProfile(true).
     */
    @Ignore
    public FakeCall(int callId, int callType, String name, String number, String image, String packageName,
                    long date, long time, long duration, boolean vibrate, boolean useCallLogs, String ringtone,
                    String smsMsg, String smsType, String databaseType, boolean isSchedule) {
        this.callId = callId;
        this.callType = callType;
        this.name = name;
        this.number = number;
        this.image = image;
        this.packageName = packageName;
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.vibrate = vibrate;
        this.useCallLogs = useCallLogs;
        this.ringtone = ringtone;
        this.smsMsg = smsMsg;
        this.smsType = smsType;
        this.databaseType = databaseType;
        this.isSchedule = isSchedule;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * True only for callType 2; 1 and any other value, including the default 0, count as not
     * outgoing.
     */
    public boolean isOutgoingCall() {
        return callType == 2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoAudio() {
        return videoAudio;
    }

    public void setVideoAudio(String videoAudio) {
        this.videoAudio = videoAudio;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * CallIncomingActivity.logCall checks this, and when it is false neither a missed nor an
     * answered call reaches the system call log.
     */
    public boolean useCallLogs() {
        return useCallLogs;
    }

    public void setUseCallLogs(boolean useCallLogs) {
        this.useCallLogs = useCallLogs;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public String getSmsMsg() {
        return smsMsg;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    public boolean isProfile() {
        return isProfile;
    }

    public void setIsProfile(boolean profile) {
        isProfile = profile;
    }

    public String getPackageName() {
        return packageName;
    }
}
