/*
 * Section-list entry: one constructor wraps a Partner, the other passes a boolean and a string to
 * SectionEntity.
 */
package com.mirilix.arabadvisorsgroup.conference.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ApiError extends SectionEntity<Partner> {

    public ApiError(Partner data) {
        super(data);
    }

    public ApiError(boolean status, String message) {
        super(status, message);
    }
}
