/*
 * Icon choices whose resource id is replaced by the launcher icon for every constant in developer
 * mode or donate mode.
 */
package net.lanvenor.soft.smscaps.enums;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.dtCom;

public enum  Icons {

    NONE(android.R.color.transparent),
    APP(-1),
    IMAGE(-2),
    DEFAULT(R.drawable.ic_launcher);

    int id;
    Icons(int id){ this.id=id; }

    public int getResourceID(){ return (!dtCom.developerMode && !App.inDonateMode ? id : R.drawable.ic_launcher); }

}
