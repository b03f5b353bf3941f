package bsp.eclair.collectapples.levels;

/**
 * Класс настройки уровня medium.
 */
public class LevelMedium extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelMedium() {
        // тип уровня [0..3]
        mType = 1;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 2000;
        // скорость падения яблок
        mSpeedY = 2;
    }

}
