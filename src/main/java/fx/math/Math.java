package fx.math;

public class Math {
} // end of class
