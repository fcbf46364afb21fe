/*
 * Holds one access rule: the conditions on app version and OS version as strings with an optional
 * leading '>', '<' or '=', the devices it applies to, and the dialog content (message, blocked
 * flag, link and button labels). On every match call the matchX methods split a condition string
 * into a sign through getOnlySign and a number through getOnlyNumber, then compare. The class is
 * Parcelable so that a rule can travel in a Bundle, and equals and hashCode compare its stored
 * strings.
 */
package com.ue.projects.framework.ueversioncontrol.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

//Class that represents a rule to be matched
public class UEAccessRule implements Parcelable {

    //Variables for checking numbers
    public static final int NUMBER_IGUAL_QUE = 0;
    /**
     * Per matchAppVersion and matchSOVersion, MAYOR means greater than or equal and MENOR means
     * less than or equal, so both include the bound.
     */
    public static final int NUMBER_MAYOR_QUE = 1;
    public static final int NUMBER_MENOR_QUE = 2;

    /**
     * Raw condition such as ">21" or "3.5", kept unparsed and parsed again on each match.
     */
    private String versionAppNumber;
    private String versionSONumber;
    /**
     * Null means the rule applies to every device.
     */
    private String[] devices;
    private String message;
    private boolean bloqued;
    private String url;
    private String textoUrl;
    private String textButton;

    //Create an AccessRule
    public UEAccessRule(String app_version_number, String so_version_number, String[] devices, String message, boolean bloqued, String url, String labelurl, String labelbutton) {
        this.versionAppNumber = app_version_number;
        this.versionSONumber = so_version_number;
        this.devices = devices;
        this.message = message;
        this.bloqued = bloqued;
        this.url = url;
        this.textoUrl = labelurl;
        this.textButton = labelbutton;
    }

    //Get only 1 number
    private float getOnlyNumber(String the_number){
        // Strips one leading sign and parses the rest. For example ">21" gives 21.0 and "=3.5"
        // gives 3.5. Null, empty or unparsable text, such as "*" or ">>5", gives NaN. Every
        // comparison with NaN is false, so a rule like that never matches any version.
        float num;
        String item = the_number;

        if((item == null) || (item.length() < 1)){
            return Float.NaN;
        }else{

            char first = item.charAt(0);
            if((first == '>') || (first == '<') || (first == '=')){
                item = item.substring(1);
            }
        }

        try{
            num = Float.parseFloat(item);
        }catch(NumberFormatException nfe){
            return Float.NaN;
        }

        return num;
    }

    //Get only one sign acording to the comparison
    private int getOnlySign(String the_number){
        // Only the first character decides the sign. For example "<10" gives NUMBER_MENOR_QUE,
        // while '=', a bare number or null all give NUMBER_IGUAL_QUE.
        int signo;
        String item = the_number;

        if((item == null) || (item.length() < 1)){
            return NUMBER_IGUAL_QUE;
        }else{
            char first = item.charAt(0);
            switch(first){
                case '>':
                    signo = NUMBER_MAYOR_QUE;
                    break;
                case '<':
                    signo = NUMBER_MENOR_QUE;
                    break;
                default:
                    signo = NUMBER_IGUAL_QUE;
                    break;
            }
        }


        return signo;
    }

    //Get the APP version (String -> Float)
    public float getVersionAppNumber() {
        return getOnlyNumber(versionAppNumber);
    }

    //Get the APP version sign
    public int getVersionAppSign() {
        return getOnlySign(versionAppNumber);
    }

    //Set the APP version
    public void setVersionAppNumber(String versionAppNumber) {
        this.versionAppNumber = versionAppNumber;
    }

    //Get the SO version (String -> Float)
    public float getVersionSONumber() { return getOnlyNumber(versionSONumber); }

    //Get the SO version sign
    public int getVersionSOSign() {
        return getOnlySign(versionSONumber);
    }

    //Set the SO version
    public void setVersionSONumber(String versionSONumber) {
        this.versionSONumber = versionSONumber;
    }

    //Get all devices affected
    public String[] getDevices() {
        return devices;
    }

    //Set all devices affected
    public void setDevices(String[] devices) {
        this.devices = devices;
    }

    //Get the dialog message
    public String getMessage() {
        return message;
    }

    //Set the dialog message
    public void setMessage(String message) {
        this.message = message;
    }

    //Bloqued APP
    public boolean isBloqued() {
        return bloqued;
    }

    //Bloqued APP
    public void setBloqued(boolean bloqued) {
        this.bloqued = bloqued;
    }

    //Get URL
    public String getUrl() { return url; }

    //Get TEXT URL
    public String getTextoUrl() { return textoUrl; }

    //Get text button
    public String getTextButton() {
        return textButton;
    }

    //Set text button
    public void setTextButton(String textButton) {
        this.textButton = textButton;
    }

    //Match device
    public boolean matchDevice(String device) {
        // A null array matches any device and an empty array matches none. Otherwise an entry "*"
        // matches anything, and any other entry must equal the device string exactly, with case
        // counting.
        boolean result = true;
        if (this.devices != null) {
            result = false;
            for (String _device : this.devices) {
                if (_device.equals("*") || _device.equals(device)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //Match APP version
    public boolean matchAppVersion(int appVersion) {
        // Compares the int version with the parsed float. For example, rule ">21" with app 23
        // checks 23 >= 21.0 and returns true, rule "21" with app 22 checks 22 == 21.0 and returns
        // false, and rule "<5" with app 5 returns true.
        boolean result = true;
        switch (this.getVersionAppSign()) {
            case NUMBER_IGUAL_QUE:
                result = (appVersion==this.getVersionAppNumber());
                break;
            case NUMBER_MAYOR_QUE:
                result = (appVersion>=this.getVersionAppNumber());
                break;
            case NUMBER_MENOR_QUE:
                result = (appVersion<=this.getVersionAppNumber());
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    //Match SO version
    public boolean matchSOVersion(int soVersion) {
        // Same comparison as matchAppVersion, applied to the OS condition. For example, rule "<28"
        // with OS 30 checks 30 <= 28.0 and returns false.
        boolean result = true;
        switch (this.getVersionSOSign()) {
            case NUMBER_IGUAL_QUE:
                result = (soVersion==this.getVersionSONumber());
                break;
            case NUMBER_MAYOR_QUE:
                result = (soVersion>=this.getVersionSONumber());
                break;
            case NUMBER_MENOR_QUE:
                result = (soVersion<=this.getVersionSONumber());
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Returns 0 because the rule writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the private Parcel constructor field for field (app, OS, message,
     * blocked, devices, url, link label, button label). Changing one side without the other shifts
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(versionAppNumber);
        out.writeString(versionSONumber);
        out.writeString(message);
        // The boolean goes out as 1 or 0 and is read back as true only for 1.
        out.writeInt(bloqued?1:0);
        out.writeStringArray(devices);
        out.writeString(url);
        out.writeString(textoUrl);
        out.writeString(textButton);
    }

    /**
     * Required by Parcelable, and used when a Bundle hands back a rule, as
     * VersionControlFragmentDialog does.
     */
    public static final Parcelable.Creator<UEAccessRule> CREATOR = new Parcelable.Creator<UEAccessRule>() {
        public UEAccessRule createFromParcel(Parcel in) {
            return new UEAccessRule(in);
        }

        public UEAccessRule[] newArray(int size) {
            return new UEAccessRule[size];
        }
    };

    private UEAccessRule(Parcel in) {
        versionAppNumber = in.readString();
        versionSONumber = in.readString();
        message = in.readString();
        bloqued = in.readInt()==1;
        devices = in.createStringArray();
        url = in.readString();
        textoUrl = in.readString();
        textButton = in.readString();
    }

    /**
     * Compares the stored condition strings, not the parsed values. So rules "21" and "=21" are
     * not equal, even though both match only version 21.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UEAccessRule)) return false;

        UEAccessRule rule = (UEAccessRule) o;

        if (bloqued != rule.bloqued) return false;
        if (versionAppNumber != null ? !versionAppNumber.equals(rule.versionAppNumber) : rule.versionAppNumber != null)
            return false;
        if (versionSONumber != null ? !versionSONumber.equals(rule.versionSONumber) : rule.versionSONumber != null)
            return false;
        if (!Arrays.equals(devices, rule.devices)) return false;
        if (message != null ? !message.equals(rule.message) : rule.message != null)
            return false;
        if (url != null ? !url.equals(rule.url) : rule.url != null) return false;
        return !(textoUrl != null ? !textoUrl.equals(rule.textoUrl) : rule.textoUrl != null);
    }

    /**
     * Combines the same fields as equals with a factor of 31, so equal rules always produce the
     * same hash.
     */
    @Override
    public int hashCode() {
        int result = versionAppNumber != null ? versionAppNumber.hashCode() : 0;
        result = 31 * result + (versionSONumber != null ? versionSONumber.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(devices);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (bloqued ? 1 : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (textoUrl != null ? textoUrl.hashCode() : 0);
        return result;
    }
}
