/*
 * Supplies a display name for a device from its main type and sub type; this is the
 * RoomHandleObserver callback that asks for a new device's type name. The main type picks a
 * branch. Within it, the sub type is used as an ordinal into that branch's enum, reset to 0 when
 * too large, and the chosen constant selects a string resource from the Context. Only SYLAREX
 * tells sub types apart. CUSTOM, DATABASE and SLAVE always yield unknown_device, and RF315M always
 * yields rf315_name.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.util.Log;

import com.sylarex.single.R;
import com.sylarex.single.data.Global;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DeviceMainType;
import com.gl.SylarexType;
import com.gl.RF315mType;
import com.gl.RoomHandleObserver;

public class RoomDeviceTypeNameProvider extends RoomHandleObserver {

    private Context context;

    public RoomDeviceTypeNameProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getNewDeviceTypeName(DeviceMainType mainType, int subType) {
        // Every branch below overwrites this, so the returned name always comes from a string
        // resource.
        String name = "";
        switch (mainType) {
            case SYLAREX:
                // A sub type at or past the enum size is reset to 0: with N constants, subType N
                // or N+5 both resolve to the first constant's name instead of throwing. A negative
                // subType is not caught and makes values()[subType] throw
                // ArrayIndexOutOfBoundsException.
                if (subType >= SylarexType.values().length) {
                    subType = 0;
                }
                switch (SylarexType.values()[subType]) {
                    case THINKER:
                        name = context.getString(R.string.thinker_name);
                        break;
                    case SMART_PI:
                        name = context.getString(R.string.smart_pi_name);
                        break;
                    case ACCESSORY:
                        name = context.getString(R.string.accessory_name);
                        break;
                    case LOCATION_HOST:
                        name = context.getString(R.string.name_location_host);
                        break;
                    // The three plug variants deliberately share one name.
                    case PLUG:
                    case PLUG_FOUR:
                    case PLUG_POWER:
                        name = context.getString(R.string.plug_name);
                        break;
                    case AC_MANAGE:
                        name = context.getString(R.string.name_ac_manager);
                        break;
                    case GAS_GUARD:
                        name = context.getString(R.string.gas_guard_name);
                        break;
                    case THINKER_485:
                        name = context.getString(R.string.thinker_485_name);
                        break;
                    case THINKER_MINI:
                        name = context.getString(R.string.thinker_mini_name);
                        break;
                    case THINKER_PRO:
                        name = context.getString(R.string.thinker_pro_name);
                        break;
                    case THINKER_MINI_86:
                        name = context.getString(R.string.thinker_mini_86_name);
                        break;
                    case RGBW_BULB:
                        name = context.getString(R.string.rgbw_bulb_name);
                        break;
                    // Catches every SylarexType constant not listed above.
                    default:
                        name = context.getString(R.string.unknown_device);
                        break;
                }
                break;
            case CUSTOM:
                if (subType >= CustomType.values().length) {
                    subType = 0;
                }
                // Logs the resolved constant's name before the switch, whose only branch is
                // default.
                Log.e("CustomType", "" + CustomType.values()[subType].name());
                switch (CustomType.values()[subType]) {
                    default:
                        name = context.getString(R.string.unknown_device);
                        break;
                }
                break;
            case DATABASE:
                if (subType >= DatabaseType.values().length) {
                    subType = 0;
                }
                switch (DatabaseType.values()[subType]) {
                    default:
                        name = context.getString(R.string.unknown_device);
                        break;
                }
                break;
            case SLAVE:
                // Lazily creates the shared library instance, because roomHandle is needed to
                // resolve the slave sub type; every returned slave type still ends in the default
                // branch.
                if (Global.soLib == null) {
                    Global.soLib = ApiManager.getInstance(context);
                }
                // No range reset here, since subType is passed to getSlaveType rather than used as
                // an array index.
                switch (Global.soLib.roomHandle.getSlaveType(subType)) {
                    default:
                        name = context.getString(R.string.unknown_device);
                        break;
                }
                break;
            case RF315M:
                if (subType >= RF315mType.values().length) {
                    subType = 0;
                }
                switch (RF315mType.values()[subType]) {
                    default:
                        name = context.getString(R.string.rf315_name);
                        break;
                }
                break;
            default:
                // Yields the same unknown_device string as the inner defaults, read through
                // getResources() instead of context.getString.
                name = context.getResources().getString(R.string.unknown_device);
                break;
        }
        return name;
    }

}
