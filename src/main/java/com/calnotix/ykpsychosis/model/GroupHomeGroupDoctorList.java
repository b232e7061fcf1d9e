package com.calnotix.ykpsychosis.model;

/**
 * One doctor of a group home reply (GroupHomeGroup.doctorList); the app reads none of its fields.
 */
public class GroupHomeGroupDoctorList {
}
