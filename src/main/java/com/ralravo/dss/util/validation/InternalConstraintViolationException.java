/*
 * A runtime exception that carries a set of bean-validation violations. Its message is the set's
 * string form, or "null" when the set is null.
 */
package com.ralravo.dss.util.validation;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.validation.ConstraintViolation;

public class InternalConstraintViolationException extends RuntimeException {
  private static final long serialVersionUID = -3194477591004321620L;

  /**
   * The field is transient, so the violations are lost when the exception is serialized.
   */
  private transient Set<ConstraintViolation<?>> constraintViolations;

  public InternalConstraintViolationException(Set<? extends ConstraintViolation<?>> constraintViolations) {
    super(Objects.toString(constraintViolations));
    if (constraintViolations == null) {
      this.constraintViolations = null;
    } else {
      // Copies the set into a new HashSet, so later changes to the caller's set do not change this
      // one.
      this.constraintViolations = new HashSet<>(constraintViolations);
    }
  }

  public Set<ConstraintViolation<?>> getConstraintViolations() {
    return constraintViolations;
  }
}
