package com.fenriria.app.ad.base;

/**
 * Result of getting an ad appliance. The factory reports through onSuccess (an appliance, or true
 * once an SDK has started); callers that want the appliance override value.
 */
public interface IAdApplianceCallback {

    default <T extends BaseAdAppliance> void value(T t) {
    }

    default void onSuccess(Object any) {
        value(any instanceof BaseAdAppliance ? (BaseAdAppliance) any : null);
    }

    void onError(String error);
}
