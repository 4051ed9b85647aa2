package com.ralravo.dss.util.validation;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;

public final class BeanValidationUtils {

  /**
   * One validator built when the class loads and shared by all callers.
   */
  private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

  private BeanValidationUtils() {
    // utility class
  }

  /**
   * Validates the object according to the Java validation API, and throws a {@link ConstraintViolationException} if
   * any constraint violations are found.
   *
   * @param <T> the type of the object
   * @param object the object to validate
   * @throws ConstraintViolationException if any constraint violations are found.
   * @throws IllegalArgumentException if object is null.
   */
  public static <T> void validate(T object) {
    // Throws the standard javax exception. Callers that must tell internal-data errors apart from
    // input errors should use validateInternal.
    Set<ConstraintViolation<T>> violations = VALIDATOR.validate(object);
    if (!violations.isEmpty()) {
      throw new ConstraintViolationException(violations);
    }
  }

  /**
   * Validates the object according to the Java validation API, and throws a
   * {@link InternalConstraintViolationException} if any constraint violations are found.
   *
   * @param <T> the type of the object
   * @param object the object to validate
   * @throws InternalConstraintViolationException if any constraint violations are found.
   * @throws IllegalArgumentException if object is null.
   */
  public static <T> void validateInternal(T object) {
    // Same checks as validate, but throws a distinct type, so internal violations can be handled
    // apart from input violations.
    Set<ConstraintViolation<T>> violations = VALIDATOR.validate(object);
    if (!violations.isEmpty()) {
      throw new InternalConstraintViolationException(violations);
    }
  }
}
