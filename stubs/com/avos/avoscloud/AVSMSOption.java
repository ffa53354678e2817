// Stand-in for the LeanCloud SDK class AVSMSOption (sign-in service and data store, not available here).
package com.avos.avoscloud;

/** Options of an SMS code request: message template and kind of message. */
public class AVSMSOption {
    public enum AVSMS_TYPE {
        VOICE_SMS, TEXT_SMS
    }

    /**
     * Never read in this stub; the SDK sends both with the code request.
     */
    private String templateName;
    private AVSMS_TYPE smsType = AVSMS_TYPE.TEXT_SMS;

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setSmsType(AVSMS_TYPE smsType) {
        this.smsType = smsType;
    }
}
