/*
 * Serializable user record, built empty or from JSON text or a JSONObject. Parsing reads id,
 * nickName and userId as one group and headPortrait separately, and toString writes the fields
 * back as JSON-style text.
 */
package belbedex.ibo.fm.belbedex.entity;

import player.util.DebugLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体
 */
public class UserInfo implements Serializable {
    private int id;
    private int userId;
    /**
     * Default that stays until a JSON parse sets nickName.
     */
    private String nickName = "iBo";
    private String headPortrait;

    public UserInfo(){

    }

    /**
     * Malformed text throws JSONException from the JSONObject constructor, so no UserInfo is
     * produced.
     */
    public UserInfo(String jsonData) throws JSONException {
        JSONObject jo = new JSONObject(jsonData);
        if(jo != null){
            initData(jo);
        }
    }

    public UserInfo(JSONObject jo){
        initData(jo);
    }

    /**
     * 初始化数据
     * @param jo json数据源
     */
    private void initData(JSONObject jo){
        if(jo==null){
            return;
        }

        // If any of the three keys is missing or mistyped, the error is logged and parsing stops,
        // keeping what was already set; with id present but nickName absent, id is kept, nickName
        // stays "iBo" and headPortrait is never read.
        try {
            this.setId(jo.getInt("id"));
            this.setNickName(jo.getString("nickName"));
            this.setUserId(jo.getInt("userId"));
        }catch (Exception e){
            DebugLog.logError("UserInfo initData err:"+e);
            return;
        }

        // A missing headPortrait is ignored, leaving the field null.
        try {
            this.setHeadPortrait(jo.getString("headPortrait"));
        }catch(Exception ex2){

        }
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Values are inserted as they are, so a null headPortrait prints as "null" inside quotes.
        return "{ \"id\":"+id+","
                +"\"nickName\":\""+ nickName + "\","
                +"\"userId\":"+ userId+","
                +"\"headPortrait\":\""+ headPortrait + "\"}";
    }
}
