// Stand-in for the host program: marks an owner of references.
package com.ur.reference;

public interface ReferenceOwner {
}
