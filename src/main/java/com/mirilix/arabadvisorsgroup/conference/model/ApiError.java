package com.mirilix.arabadvisorsgroup.conference.model;

public class ApiError extends com.chad.library.adapter.base.entity.SectionEntity<Partner> {

    /**
     * Both constructors only pass their arguments to the superclass.
     */
    public ApiError(Partner data) {
        super(data);
    }

    public ApiError(boolean status, String message) {
        super(status, message);
    }
}
