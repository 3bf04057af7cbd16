package lib.common.base.util;

/** Stand-in for the maker's utility library, which no registry serves. */
public enum PermissionTip {
    DEFAULT
}
