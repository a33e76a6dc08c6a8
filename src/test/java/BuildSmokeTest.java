import org.junit.Test;
public class BuildSmokeTest { @Test public void ok() {} }
