package com.calnotix.ykpsychosis.model;

/**
 * One specialist of a group home reply (GroupHomeGroup.specialistList); the app reads none of its fields.
 */
public class Specialist {
}
