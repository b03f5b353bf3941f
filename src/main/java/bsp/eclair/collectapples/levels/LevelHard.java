package bsp.eclair.collectapples.levels;

/**
 * Класс настройки уровня hard.
 */
public class LevelHard extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelHard() {
        // тип уровня [0..3]
        mType = 2;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 1500;
        // скорость падения яблок
        mSpeedY = 5;
    }

}
